/*
 * Gives typed access to the views of R.layout.fragment_add_biometric_auth. The inflate overloads
 * create the layout and pass its root to bind. bind takes the root as a LinearLayout and finds the
 * enable button and the skip text view below it, throwing a NullPointerException naming the first
 * missing id.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;

public final class FragmentAddBiometricAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ActionButton enableBtn;

  @NonNull
  public final TextView skipTextBtn;

  private FragmentAddBiometricAuthBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ActionButton enableBtn,
      @NonNull TextView skipTextBtn) {
    this.rootView = rootView;
    this.container = container;
    this.enableBtn = enableBtn;
    this.skipTextBtn = skipTextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddBiometricAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root afterwards, so bind receives the layout's own root. If
   * attachToParent is true and parent is null, addView throws NullPointerException.
   */
  @NonNull
  public static FragmentAddBiometricAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_biometric_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddBiometricAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // container is the root itself, taken by cast rather than by lookup, so container and
    // getRoot() return the same object. Because this cast runs first, a root that is not a
    // LinearLayout fails with ClassCastException before any id is checked.
    missingId: {
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.enable_btn;
      ActionButton enableBtn = ViewBindings.findChildViewById(rootView, id);
      if (enableBtn == null) {
        break missingId;
      }

      id = R.id.skip_text_btn;
      TextView skipTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipTextBtn == null) {
        break missingId;
      }

      return new FragmentAddBiometricAuthBinding((LinearLayout) rootView, container, enableBtn,
          skipTextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
