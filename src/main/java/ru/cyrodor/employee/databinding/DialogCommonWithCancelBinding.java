/*
 * Inflates dialog_common_with_cancel and binds two TextView labels, a TextView action, an
 * ActionButton, a plain View and the ConstraintLayout root, which is also exposed as container.
 * bind checks five child views in a fixed order and breaks out at the first one not found. id then
 * names that view in the thrown exception. Only when every lookup succeeds does it call the
 * private constructor, so a returned binding has no null fields. Both inflate overloads produce
 * their result through bind.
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

public final class DialogCommonWithCancelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alterAction;

  @NonNull
  public final ActionButton confirmButton;

  /**
   * This is the same object as rootView; bind casts the root once and passes it twice.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogCommonWithCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alterAction, @NonNull ActionButton confirmButton,
      @NonNull ConstraintLayout container, @NonNull View divider, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alterAction = alterAction;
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
  public static DialogCommonWithCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonWithCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching happens below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_common_with_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonWithCancelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each step writes its ID to id before the lookup. For example, if alterAction and
      // confirmButton resolve but divider does not, the exception names divider and later views
      // are never searched.
      id = R.id.alter_action;
      TextView alterAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alterAction == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ActionButton confirmButton = (ActionButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root is cast directly, with no lookup, because findChildViewById searches beneath the
      // root's children and does not return the root itself.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider;
      // There is no cast here, so only a missing view can stop this step.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogCommonWithCancelBinding((ConstraintLayout) rootView, alterAction,
          confirmButton, container, divider, subtitle, title);
    }
    // Reached only via a break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
