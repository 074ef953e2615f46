/*
 * Binds a shimmer layout: a ConstraintLayout root whose chip, image and title children are held as
 * plain View, so callers get only the View API on them. bind looks up the three ids in order and
 * returns a binding or throws for the first absent one.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class IncludeEventInfoShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Because the field is typed as View, any view class with the chip id satisfies the lookup, and
   * no type cast can fail for it.
   */
  @NonNull
  public final View chip;

  @NonNull
  public final View image;

  @NonNull
  public final View title;

  private IncludeEventInfoShimmerBinding(@NonNull ConstraintLayout rootView, @NonNull View chip,
      @NonNull View image, @NonNull View title) {
    this.rootView = rootView;
    this.chip = chip;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEventInfoShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEventInfoShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attaching is a separate step that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.include_event_info_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEventInfoShimmerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, leaves the block with its id.
    int id;
    // Lookups go chip, image, title. For example, a missing image stops the search before title is
    // tried.
    missingId: {
      id = R.id.chip;
      View chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      id = R.id.image;
      View image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new IncludeEventInfoShimmerBinding((ConstraintLayout) rootView, chip, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text ends with the resource name of the id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
