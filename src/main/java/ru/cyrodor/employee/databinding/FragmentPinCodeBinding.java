/*
 * Gives typed, non-null access to the views of the PIN code layout, created through inflate or
 * through bind on an existing root. bind checks each required ID in order and throws, naming the
 * first one missing. The container field is not looked up by ID: it is the root view itself, so
 * container and getRoot return the same object.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.pincode.views.PinCodeView;

public final class FragmentPinCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alterAction;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final CircleImageButton biometricAuthBtn;

  /**
   * Same object as rootView; it is set by casting the root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed only as View, so any widget class under this ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final PinCodeView pinCode;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FragmentPinCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alterAction, @NonNull CircleImageButton backButton,
      @NonNull CircleImageButton biometricAuthBtn, @NonNull ConstraintLayout container,
      @NonNull View divider, @NonNull CircularProgressIndicator loading,
      @NonNull PinCodeView pinCode, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.alterAction = alterAction;
    this.backButton = backButton;
    this.biometricAuthBtn = biometricAuthBtn;
    this.container = container;
    this.divider = divider;
    this.loading = loading;
    this.pinCode = pinCode;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root for bind. When attachToParent is true,
    // parent must be non-null because it is added on the next line.
    View root = inflater.inflate(R.layout.fragment_pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the exception can name the missing view.
    int id;
    // A break exits to the throw with id holding the ID that failed; falling through to the end
    // returns the binding.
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

      id = R.id.biometric_auth_btn;
      CircleImageButton biometricAuthBtn = ViewBindings.findChildViewById(rootView, id);
      if (biometricAuthBtn == null) {
        break missingId;
      }

      // findChildViewById searches only descendants and would never return the root, so the root
      // is cast directly instead. id is not changed here, so the next failure still names the view
      // actually being looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pin_code;
      PinCodeView pinCode = ViewBindings.findChildViewById(rootView, id);
      if (pinCode == null) {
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

      // The root is passed twice, as rootView and as container. A root that is not a
      // ConstraintLayout has already failed at the earlier cast.
      return new FragmentPinCodeBinding((ConstraintLayout) rootView, alterAction, backButton,
          biometricAuthBtn, container, divider, loading, pinCode, subtitle, title);
    }
    // Example: if alter_action is found but back_button is missing, id is R.id.back_button here,
    // and getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
