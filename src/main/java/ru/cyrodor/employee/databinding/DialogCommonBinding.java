/*
 * Inflates dialog_common and binds an ActionButton, two TextViews and the LinearLayout root, which
 * also fills the container field. bind resolves the views in declared order and stops at the first
 * null, throwing with that view's resource name. Otherwise it calls the private constructor, so
 * every field of a returned binding is non-null.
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

public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton confirmButton;

  /**
   * This refers to the same LinearLayout as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogCommonBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton confirmButton, @NonNull LinearLayout container,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.container = container;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; parent.addView below does that, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id follows the current lookup so the code after the block can report which view failed.
      id = R.id.confirm_button;
      ActionButton confirmButton = (ActionButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than searched for and cannot
      // trigger a break. findChildViewById only looks beneath the root's children.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // For example, if confirmButton and subtitle resolve but title does not, id is R.id.title
      // when the block exits, and the message names title.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogCommonBinding((LinearLayout) rootView, confirmButton, container, subtitle,
          title);
    }
    // Runs only after a break; getResourceName turns id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
