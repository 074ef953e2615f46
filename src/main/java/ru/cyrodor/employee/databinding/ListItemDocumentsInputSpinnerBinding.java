/*
 * Binds a spinner field layout whose views are inflated into the caller's container rather than
 * under their own root. inflate adds them to parent and binds parent, and bind requires a
 * TextInputLayout and a project Spinner, throwing for the first one missing. getRoot() returns the
 * container that was bound.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.documents.general.Spinner;

/**
 * Binds list_item_documents_input_spinner. Its views are added straight into the FrameLayout passed
 * to inflate, so the root is that parent, kept as a plain View. Every child view (input and
 * spinner) must be present, or bind throws.
 */
public final class ListItemDocumentsInputSpinnerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputLayout input;

  /**
   * The project's documents.general.Spinner, so the view found at R.id.spinner must be that type.
   */
  @NonNull
  public final Spinner spinner;

  private ListItemDocumentsInputSpinnerBinding(@NonNull View rootView,
      @NonNull TextInputLayout input, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.input = input;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDocumentsInputSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A container is required because the inflated views are placed into it and searched there.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a root with no attach flag means the views are attached to parent.
    inflater.inflate(R.layout.list_item_documents_input_spinner, parent);
    // parent holds the inflated children, so it is the view that gets bound.
    return bind(parent);
  }

  @NonNull
  public static ListItemDocumentsInputSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // input is checked before spinner, and id tracks whichever lookup is current.
    missingId: {
      id = R.id.input;
      TextInputLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new ListItemDocumentsInputSpinnerBinding(rootView, input, spinner);
    }
    // id identifies the failed lookup, and getResourceName gives its readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
