/*
 * Inflates dialog_two_pit_standard_info and binds two ActionButtons and two TextViews found under
 * a LinearLayout root. bind resolves the four views in declared order, stops at the first one
 * missing and throws with its resource name. If all four are present, it calls the private
 * constructor, so every field of a returned binding is non-null. Both inflate overloads route
 * through bind.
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

public final class DialogTwoPitStandardInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cancel and submit share the ActionButton type and are told apart only by the ID used for each
   * in bind.
   */
  @NonNull
  public final ActionButton cancel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ActionButton submit;

  @NonNull
  public final TextView title;

  private DialogTwoPitStandardInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton cancel, @NonNull TextView description, @NonNull ActionButton submit,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.description = description;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTwoPitStandardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTwoPitStandardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added afterwards when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_two_pit_standard_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTwoPitStandardInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup. For example, if cancel and description resolve
      // but submit does not, the exception names submit, and title is not searched.
      id = R.id.cancel;
      ActionButton cancel = (ActionButton) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.submit;
      // A view with this ID that is not an ActionButton throws ClassCastException rather than
      // leading to the missing-view exception.
      ActionButton submit = (ActionButton) ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogTwoPitStandardInfoBinding((LinearLayout) rootView, cancel, description,
          submit, title);
    }
    // Runs only after a break; id holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
