/*
 * Binds a date picker field layout whose views are inflated into the caller's container. inflate
 * adds them to parent and binds parent, so getRoot() is that container, and bind requires both the
 * edit text and its TextInputLayout to be present. bind can also run on any existing view that
 * contains both ids.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.employee.R;

/**
 * Binds list_item_documents_input_datepicker. Its views are added straight into the FrameLayout
 * passed to inflate, so the root is that parent, kept as a plain View. Every child view
 * (periodInput and periodLabel) must be present, or bind throws.
 */
public final class ListItemDocumentsInputDatepickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The TextInputEditText found at R.id.period_input, typed for direct text access.
   */
  @NonNull
  public final TextInputEditText periodInput;

  @NonNull
  public final TextInputLayout periodLabel;

  private ListItemDocumentsInputDatepickerBinding(@NonNull View rootView,
      @NonNull TextInputEditText periodInput, @NonNull TextInputLayout periodLabel) {
    this.rootView = rootView;
    this.periodInput = periodInput;
    this.periodLabel = periodLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDocumentsInputDatepickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked because the layout has no root of its own to return, so the views need a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches by default because a root is given, so the inflated views become parent's children.
    inflater.inflate(R.layout.list_item_documents_input_datepicker, parent);
    // Binds the container, since the inflated views now live under it.
    return bind(parent);
  }

  @NonNull
  public static ListItemDocumentsInputDatepickerBinding bind(@NonNull View rootView) {
    int id;
    // Checks period_input before period_label, so with both absent the message names period_input.
    missingId: {
      id = R.id.period_input;
      TextInputEditText periodInput = ViewBindings.findChildViewById(rootView, id);
      if (periodInput == null) {
        break missingId;
      }

      id = R.id.period_label;
      TextInputLayout periodLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodLabel == null) {
        break missingId;
      }

      // Accepts rootView as given, with no cast.
      return new ListItemDocumentsInputDatepickerBinding(rootView, periodInput, periodLabel);
    }
    // Names the first missing view through its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
