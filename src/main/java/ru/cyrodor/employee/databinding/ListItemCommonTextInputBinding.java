/*
 * Binds a reusable text input item whose root is a Material TextInputLayout holding a
 * TextInputEditText. inflate builds the item and passes it to bind. bind finds the edit text by id
 * and exposes the root a second time as input.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.employee.R;

public final class ListItemCommonTextInputBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText edittext;

  /**
   * input is the same object as the root. It is taken from the root because findChildViewById only
   * searches the root's children.
   */
  @NonNull
  public final TextInputLayout input;

  private ListItemCommonTextInputBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText edittext, @NonNull TextInputLayout input) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.input = input;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCommonTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCommonTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView below does, only on request and only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_common_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCommonTextInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edittext;
      // This is the only required child. If it is absent, the block is left and the exception
      // names edittext.
      TextInputEditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a TextInputLayout fails here
      // with ClassCastException.
      TextInputLayout input = (TextInputLayout) rootView;

      return new ListItemCommonTextInputBinding((TextInputLayout) rootView, edittext, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
