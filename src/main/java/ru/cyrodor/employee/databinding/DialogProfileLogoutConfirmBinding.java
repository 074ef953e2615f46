/*
 * Inflates dialog_profile_logout_confirm and binds two ActionButtons and a TextView beneath a
 * LinearLayout root. bind searches for each view in declared order, breaks out of the labeled
 * block at the first one missing and throws naming it. Otherwise it hands all three to the private
 * constructor. Both inflate overloads return the result of bind, and getRoot returns the root.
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

public final class DialogProfileLogoutConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons have the same type and are distinguished only by the ID bind uses to find each
   * one.
   */
  @NonNull
  public final ActionButton logoutBtn;

  @NonNull
  public final ActionButton stayBtn;

  @NonNull
  public final TextView title;

  private DialogProfileLogoutConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton logoutBtn, @NonNull ActionButton stayBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.logoutBtn = logoutBtn;
    this.stayBtn = stayBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileLogoutConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileLogoutConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by parent.addView below rather than by the inflater, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_profile_logout_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileLogoutConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is updated before each lookup. If logoutBtn resolves but stayBtn does not, the
      // exception names stayBtn, and title is never searched.
      id = R.id.logout_btn;
      ActionButton logoutBtn = (ActionButton) ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.stay_btn;
      ActionButton stayBtn = (ActionButton) ViewBindings.findChildViewById(rootView, id);
      if (stayBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout, even when all three
      // children were found.
      return new DialogProfileLogoutConfirmBinding((LinearLayout) rootView, logoutBtn, stayBtn,
          title);
    }
    // Reached only via a break. getResourceName converts the failing ID into a name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
