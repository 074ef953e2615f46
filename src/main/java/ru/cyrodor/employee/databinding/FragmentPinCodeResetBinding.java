/*
 * Binds the PIN code reset layout into a fixed set of typed, non-null view references, reached
 * through inflate or bind. inflate inflates the layout and delegates to bind. bind resolves the
 * required IDs in order and throws on the first one it cannot find. The container field is the
 * root view itself rather than a looked-up child, so it and getRoot return the same object.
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
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentPinCodeResetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alterAction;

  @NonNull
  public final CircleImageButton backButton;

  /**
   * A project view type. The view under this ID must be of that class, or the lookup fails with
   * ClassCastException.
   */
  @NonNull
  public final ActionButton confirmButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FragmentPinCodeResetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alterAction, @NonNull CircleImageButton backButton,
      @NonNull ActionButton confirmButton, @NonNull ConstraintLayout container,
      @NonNull View divider, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.alterAction = alterAction;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.container = container;
    this.divider = divider;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinCodeResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so XML layout params on the root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinCodeResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the result for bind to cast. parent must be non-null
    // when attachToParent is true, since it is added here by hand.
    View root = inflater.inflate(R.layout.fragment_pin_code_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinCodeResetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the exception can name the missing view.
    int id;
    // Each break leaves id on the failing ID and jumps to the throw; only a full pass returns a
    // binding.
    missingId: {
      id = R.id.alter_action;
      TextView alterAction = ViewBindings.findChildViewById(rootView, id);
      if (alterAction == null) {
        break missingId;
      }

      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ActionButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById skips the root itself. A
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentPinCodeResetBinding((ConstraintLayout) rootView, alterAction, backButton,
          confirmButton, container, divider, subtitle, title);
    }
    // Example: if alter_action, back_button and confirm_button are found but divider is missing,
    // id still holds R.id.divider, because the container step leaves id alone, so the message
    // names divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
