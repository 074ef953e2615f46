/*
 * Gives typed, non-null access to the two labels and the Material switch of a layout whose views
 * live directly in a caller's parent. inflate adds the layout to that parent and passes it to
 * bind. bind looks up each child by id in a fixed order, and either builds the object or stops at
 * the first id it cannot find.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.cyrodor.employee.R;

/**
 * Binds view_switch_with_text. Its views are added straight into the ConstraintLayout passed to
 * inflate, so the root is that parent, kept as a plain View. Every child view (leftTv, rightTv and
 * switchView) must be present, or bind throws.
 */
public final class ViewSwitchWithTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final SwitchMaterial switchView;

  private ViewSwitchWithTextBinding(@NonNull View rootView, @NonNull TextView leftTv,
      @NonNull TextView rightTv, @NonNull SwitchMaterial switchView) {
    this.rootView = rootView;
    this.leftTv = leftTv;
    this.rightTv = rightTv;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwitchWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null from Java code fails here with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_switch_with_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSwitchWithTextBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view.
    // For example, with left_tv present and right_tv absent, the message ends in id/right_tv and
    // switch_view is never looked up.
    missingId: {
      id = R.id.left_tv;
      TextView leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

      id = R.id.right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.switch_view;
      SwitchMaterial switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      return new ViewSwitchWithTextBinding(rootView, leftTv, rightTv, switchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
