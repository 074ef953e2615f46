/*
 * Binds the list_item_feedback_rating layout to a holder of its ConstraintLayout root, a
 * StarRatingView and a title TextView. inflate creates the view tree and hands it to bind. bind
 * looks up starSelector, then title, and throws at the first view it cannot find. So a returned
 * binding always has both children set.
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
 * Binds list_item_feedback_rating, whose root is a ConstraintLayout. Every child view (starSelector
 * and title) must be present, or bind throws.
 */
public final class ListItemFeedbackRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.starSelector; its runtime class must be StarRatingView to fit this field.
   */
  @NonNull
  public final StarRatingView starSelector;

  @NonNull
  public final TextView title;

  private ListItemFeedbackRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull StarRatingView starSelector, @NonNull TextView title) {
    this.rootView = rootView;
    this.starSelector = starSelector;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFeedbackRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFeedbackRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout params; attaching is done by addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_feedback_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFeedbackRatingBinding bind(@NonNull View rootView) {
    int id;
    // Order decides the message: when starSelector is missing, the break fires before title is
    // searched, so the message names starSelector even if title is absent too.
    missingId: {
      id = R.id.starSelector;
      StarRatingView starSelector = ViewBindings.findChildViewById(rootView, id);
      if (starSelector == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListItemFeedbackRatingBinding((ConstraintLayout) rootView, starSelector, title);
    }
    // The message carries the full resource name of the id that failed; an unknown id throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
