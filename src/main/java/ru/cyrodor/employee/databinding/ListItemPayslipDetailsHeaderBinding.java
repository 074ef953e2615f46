/*
 * Binds the list_item_payslip_details_header layout to a holder of its FrameLayout root and two
 * TextViews. inflate builds the view tree and hands it to bind. bind looks up title, then value,
 * and throws at the first one missing, naming its id. A returned binding has both fields set.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

/**
 * Binds list_item_payslip_details_header, whose root is a FrameLayout with the section's title and
 * value.
 */
public final class ListItemPayslipDetailsHeaderBinding implements ViewBinding {
  /**
   * Unlike most list item roots, this one is a FrameLayout, and bind casts to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private ListItemPayslipDetailsHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPayslipDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPayslipDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; addView below attaches the view and requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_payslip_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPayslipDetailsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // If title is missing, the break leaves id at R.id.title and value is never searched; if only
    // value is missing, id ends as R.id.value.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new ListItemPayslipDetailsHeaderBinding((FrameLayout) rootView, title, value);
    }
    // The exception message carries the failed id's full resource name; an unknown id throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
