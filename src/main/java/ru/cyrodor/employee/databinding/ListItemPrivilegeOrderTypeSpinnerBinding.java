/*
 * Binds the views of the list_item_privilege_order_type_spinner layout: a date input and its
 * layout, a custom Spinner and its layout, and a warning text. inflate adds the layout's views
 * straight into a required parent and then binds against that parent, so the parent itself becomes
 * the root. bind resolves each required child id in a fixed order and stops at the first one it
 * cannot find, throwing with that view's resource name.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.documents.general.Spinner;

public final class ListItemPrivilegeOrderTypeSpinnerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText dateInput;

  @NonNull
  public final TextInputLayout dateLayout;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextInputLayout spinnerLayout;

  @NonNull
  public final TextView warning;

  private ListItemPrivilegeOrderTypeSpinnerBinding(@NonNull View rootView,
      @NonNull TextInputEditText dateInput, @NonNull TextInputLayout dateLayout,
      @NonNull Spinner spinner, @NonNull TextInputLayout spinnerLayout,
      @NonNull TextView warning) {
    this.rootView = rootView;
    this.dateInput = dateInput;
    this.dateLayout = dateLayout;
    this.spinner = spinner;
    this.spinnerLayout = spinnerLayout;
    this.warning = warning;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPrivilegeOrderTypeSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here before
    // inflating, because the layout's views need a container to go into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.list_item_privilege_order_type_spinner, parent);
    // Binding on parent works because the two-argument inflate attaches the inflated views to a
    // non-null parent.
    return bind(parent);
  }

  @NonNull
  public static ListItemPrivilegeOrderTypeSpinnerBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the missing view; if
    // date_input is found but date_layout is not, the message names date_layout.
    int id;
    missingId: {
      id = R.id.date_input;
      TextInputEditText dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.date_layout;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      TextInputLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      return new ListItemPrivilegeOrderTypeSpinnerBinding(rootView, dateInput, dateLayout, spinner,
          spinnerLayout, warning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
