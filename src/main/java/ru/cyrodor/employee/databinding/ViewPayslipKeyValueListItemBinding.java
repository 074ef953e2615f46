/*
 * Gives typed access to a payslip key-value row: a ConstraintLayout container together with the
 * detailName and detailValue text views. inflate attaches the row's views to the caller's parent
 * and returns bind(parent), which fetches the three views by id.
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
 * Binds view_payslip_key_value_list_item. Its views are added straight into the MaterialCardView
 * passed to inflate, so the root is that parent, kept as a plain View. Every child view (container,
 * detailName and detailValue) must be present, or bind throws.
 */
public final class ViewPayslipKeyValueListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A child of the root, separate from it: layout or background changes here do not touch the
   * parent passed to inflate.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView detailName;

  @NonNull
  public final TextView detailValue;

  private ViewPayslipKeyValueListItemBinding(@NonNull View rootView,
      @NonNull ConstraintLayout container, @NonNull TextView detailName,
      @NonNull TextView detailValue) {
    this.rootView = rootView;
    this.container = container;
    this.detailName = detailName;
    this.detailValue = detailValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPayslipKeyValueListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With parent as root and attaching implied, the views become parent's children, so bind below
    // looks under parent.
    inflater.inflate(R.layout.view_payslip_key_value_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPayslipKeyValueListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.detail_name;
      TextView detailName = ViewBindings.findChildViewById(rootView, id);
      if (detailName == null) {
        break missingId;
      }

      id = R.id.detail_value;
      TextView detailValue = ViewBindings.findChildViewById(rootView, id);
      if (detailValue == null) {
        break missingId;
      }

      return new ViewPayslipKeyValueListItemBinding(rootView, container, detailName, detailValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers that catch it must catch that type, not a
    // resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
