/*
 * Binds a comment input layout whose views go directly into a caller-supplied parent rather than
 * under a root of their own. inflate therefore adds the views to parent and then binds parent
 * itself, so getRoot() returns that container. bind checks for the edit text and the input layout
 * and throws on the first one it cannot find.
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
 * Binds list_item_documents_input_comment. Its views are added straight into the FrameLayout passed
 * to inflate, so the root is that parent, kept as a plain View. Every child view (edittext and
 * input) must be present, or bind throws.
 */
public final class ListItemDocumentsInputCommentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText edittext;

  @NonNull
  public final TextInputLayout input;

  /**
   * rootView is whatever view bind was given; no cast is applied, so any container holding both
   * children is accepted.
   */
  private ListItemDocumentsInputCommentBinding(@NonNull View rootView,
      @NonNull TextInputEditText edittext, @NonNull TextInputLayout input) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.input = input;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDocumentsInputCommentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the views must be added to a real container. Without one there
    // would be nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become children of
    // parent.
    inflater.inflate(R.layout.list_item_documents_input_comment, parent);
    // Binds parent, not the inflated result, since parent is the view that now holds the inflated
    // children.
    return bind(parent);
  }

  @NonNull
  public static ListItemDocumentsInputCommentBinding bind(@NonNull View rootView) {
    int id;
    // id records each lookup target, so the exception names whichever of edittext or input was
    // missing first.
    missingId: {
      id = R.id.edittext;
      TextInputEditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      return new ListItemDocumentsInputCommentBinding(rootView, edittext, input);
    }
    // Reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
