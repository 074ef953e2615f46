/*
 * Gives typed access to the list_item_event_error layout and its ActionButton. inflate builds the
 * view tree and hands it to bind. bind searches below the root for the button and either returns a
 * binding that holds both views or throws, naming the missing id.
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
import ru.cyrodor.employee.ui.core.views.ActionButton;

/**
 * Binds list_item_event_error, whose root is a ConstraintLayout. The child view retryBtn must be
 * present, or bind throws.
 */
public final class ListItemEventErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.retry_btn, so its field name differs from the resource entry; it is never null
   * in a built binding because bind throws first.
   */
  @NonNull
  public final ActionButton retryBtn;

  private ListItemEventErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton retryBtn) {
    this.rootView = rootView;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEventErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEventErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false here so the parent only shapes layout params; the manual addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_event_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEventErrorBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and reaches the throw with id still holding R.id.retry_btn, the
    // only id looked up in this block.
    missingId: {
      id = R.id.retry_btn;
      ActionButton retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListItemEventErrorBinding((ConstraintLayout) rootView, retryBtn);
    }
    // The exception carries the id's full resource name, for example ending in id/retry_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
