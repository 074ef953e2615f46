/*
 * Binds a profile menu row laid out in a ConstraintLayout: a left icon, a title, additional text,
 * a right icon, a toggle switch and a Barrier. The layout is inflated detached and optionally
 * added to a parent. bind then resolves all six children by id, stopping at the first missing one
 * with a NullPointerException that carries its resource name. The resulting object gives typed
 * access to each child and returns the root through getRoot.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.cyrodor.employee.R;

public final class ListItemProfileMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalText;

  @NonNull
  public final ImageView leftIcon;

  /**
   * A ConstraintLayout helper that is found by id like the visible children, so a layout without
   * right_barrier also fails binding.
   */
  @NonNull
  public final Barrier rightBarrier;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchMaterial toggleSwitch;

  private ListItemProfileMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionalText, @NonNull ImageView leftIcon,
      @NonNull Barrier rightBarrier, @NonNull ImageView rightIcon, @NonNull TextView title,
      @NonNull SwitchMaterial toggleSwitch) {
    this.rootView = rootView;
    this.additionalText = additionalText;
    this.leftIcon = leftIcon;
    this.rightBarrier = rightBarrier;
    this.rightIcon = rightIcon;
    this.title = title;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here: inflating detached keeps root as the returned view,
    // and attachment happens in the next step.
    View root = inflater.inflate(R.layout.list_item_profile_menu, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileMenuBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported: if title and toggle_switch are both
    // missing, title is checked first and is the one named.
    missingId: {
      id = R.id.additional_text;
      TextView additionalText = ViewBindings.findChildViewById(rootView, id);
      if (additionalText == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_barrier;
      Barrier rightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rightBarrier == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; calling bind on any other view type throws
      // ClassCastException even after all children are found.
      return new ListItemProfileMenuBinding((ConstraintLayout) rootView, additionalText, leftIcon,
          rightBarrier, rightIcon, title, toggleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
