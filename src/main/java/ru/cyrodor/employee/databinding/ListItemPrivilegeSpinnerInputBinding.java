/*
 * Binds the list_item_privilege_spinner_input layout, made of a heading text, a custom Spinner and
 * the TextInputLayout around it. inflate places those views directly into a required parent and
 * binds against that parent, which then serves as the root returned by getRoot. bind checks
 * heading, spinner and spinnerLayout in that order and throws for the first one that is absent.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.documents.general.Spinner;

public final class ListItemPrivilegeSpinnerInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView heading;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextInputLayout spinnerLayout;

  private ListItemPrivilegeSpinnerInputBinding(@NonNull View rootView, @NonNull TextView heading,
      @NonNull Spinner spinner, @NonNull TextInputLayout spinnerLayout) {
    this.rootView = rootView;
    this.heading = heading;
    this.spinner = spinner;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPrivilegeSpinnerInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation does not stop a null at runtime, and the views
    // must be attached to something.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, which is why
    // bind(parent) can find the new children.
    inflater.inflate(R.layout.list_item_privilege_spinner_input, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemPrivilegeSpinnerInputBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the error after the block names the first missing view, for
    // instance spinner_layout when only it is absent.
    missingId: {
      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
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

      return new ListItemPrivilegeSpinnerInputBinding(rootView, heading, spinner, spinnerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
