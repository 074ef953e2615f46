/*
 * Binds the circle image button layout, whose root is a CardView that holds one image child. Both
 * inflate overloads read the layout and pass its root to bind. bind finds the image by id, then
 * uses the root itself as the card. If the image is missing, it throws a NullPointerException
 * naming its id.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class ViewCircleImageButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView circleImageButtonImage;

  /**
   * Refers to the same CardView object as rootView, exposed under its own field name.
   */
  @NonNull
  public final CardView circleImageCardView;

  private ViewCircleImageButtonBinding(@NonNull CardView rootView,
      @NonNull ImageView circleImageButtonImage, @NonNull CardView circleImageCardView) {
    this.rootView = rootView;
    this.circleImageButtonImage = circleImageButtonImage;
    this.circleImageCardView = circleImageCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCircleImageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the card root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCircleImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params. Attachment happens below, and only if asked for.
    View root = inflater.inflate(R.layout.view_circle_image_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCircleImageButtonBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      // The only lookup in bind, so the error path below can only ever report this id.
      id = R.id.circle_image_button_image;
      ImageView circleImageButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImageButtonImage == null) {
        break missingId;
      }

      // The card is the root itself, not a child, so it is taken by casting instead of by a
      // lookup. findChildViewById searches only below the root.
      CardView circleImageCardView = (CardView) rootView;

      // If the root is not a CardView, this cast, like the one above, throws ClassCastException.
      return new ViewCircleImageButtonBinding((CardView) rootView, circleImageButtonImage,
          circleImageCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
