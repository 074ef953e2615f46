/*
 * Binds the list_item_event_rating_result layout to a holder of its ConstraintLayout root, a
 * StarRatingView and a TextView. inflate creates the view tree and passes it to bind. bind looks
 * up rating first and then title, and throws at the first one it cannot find, naming its id. A
 * returned binding therefore has both fields set.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.feedback.core.views.StarRatingView;

/**
 * Binds list_item_event_rating_result, whose root is a ConstraintLayout. Every child view (rating
 * and title) must be present, or bind throws.
 */
public final class ListItemEventRatingResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.rating; the class is a custom view, so the layout must declare that exact
   * type for the lookup result to fit this field.
   */
  @NonNull
  public final StarRatingView rating;

  @NonNull
  public final TextView title;

  private ListItemEventRatingResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull StarRatingView rating, @NonNull TextView title) {
    this.rootView = rootView;
    this.rating = rating;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEventRatingResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEventRatingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here; the addView below attaches the view and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_event_rating_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEventRatingResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: if both rating and title are missing, the break after rating leaves id
    // as R.id.rating, so only rating is named and title is never searched.
    missingId: {
      id = R.id.rating;
      StarRatingView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListItemEventRatingResultBinding((ConstraintLayout) rootView, rating, title);
    }
    // The thrown message ends with the full resource name of whichever id is held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
