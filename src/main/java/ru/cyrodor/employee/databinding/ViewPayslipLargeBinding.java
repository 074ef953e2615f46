/*
 * Gives typed access to the large payslip card: a ConstraintLayout container, the money and
 * subtitle text views and a plain titleDivider view. inflate attaches the layout's views to the
 * given parent and calls bind on it; bind looks each view up in turn and builds the binding only
 * when all four exist.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

/**
 * Binds view_payslip_large. Its views are added straight into the MaterialCardView passed to
 * inflate, so the root is that parent, kept as a plain View. Every child view (container, money,
 * subtitle and titleDivider) must be present, or bind throws.
 */
public final class ViewPayslipLargeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView subtitle;

  /**
   * Plain View, so bind accepts whatever view class carries this id.
   */
  @NonNull
  public final View titleDivider;

  private ViewPayslipLargeBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull TextView money, @NonNull TextView subtitle, @NonNull View titleDivider) {
    this.rootView = rootView;
    this.container = container;
    this.money = money;
    this.subtitle = subtitle;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The same parent given to inflate, or the view given to bind; never a view created by this
    // class.
    return rootView;
  }

  @NonNull
  public static ViewPayslipLargeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // No attach flag is passed; with a non-null parent LayoutInflater attaches by default, and the
    // returned view is not kept because bind reads the views from parent.
    inflater.inflate(R.layout.view_payslip_large, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPayslipLargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      return new ViewPayslipLargeBinding(rootView, container, money, subtitle, titleDivider);
    }
    // getResourceName turns the stored id into a readable name; for a missing divider the message
    // ends with the title_divider entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
