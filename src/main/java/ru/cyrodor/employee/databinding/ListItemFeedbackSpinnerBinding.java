/*
 * Binds the list_item_feedback_spinner layout to a holder of its ConstraintLayout root, a
 * TextInputLayout and a HotlineTopicsSpinner. inflate builds the view tree and passes it to bind.
 * bind looks up input and then spinner, and throws at the first one missing, naming its resource
 * id. Both fields are set in any binding it returns.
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

import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.feedback.hotline.create.views.HotlineTopicsSpinner;

/**
 * Binds list_item_feedback_spinner, whose root is a ConstraintLayout. Every child view (input and
 * spinner) must be present, or bind throws.
 */
public final class ListItemFeedbackSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.input; the view in the layout must be a TextInputLayout.
   */
  @NonNull
  public final TextInputLayout input;

  /**
   * Found by R.id.spinner; the view in the layout must be of this custom class.
   */
  @NonNull
  public final HotlineTopicsSpinner spinner;

  private ListItemFeedbackSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout input, @NonNull HotlineTopicsSpinner spinner) {
    this.rootView = rootView;
    this.input = input;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFeedbackSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFeedbackSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false so the parent only supplies layout params; the addView below attaches
    // the view, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.list_item_feedback_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFeedbackSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // If input is missing, the break leaves id as R.id.input and spinner is never searched; if
    // only spinner is missing, id is R.id.spinner.
    missingId: {
      id = R.id.input;
      TextInputLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.spinner;
      HotlineTopicsSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ListItemFeedbackSpinnerBinding((ConstraintLayout) rootView, input, spinner);
    }
    // Resolves the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
