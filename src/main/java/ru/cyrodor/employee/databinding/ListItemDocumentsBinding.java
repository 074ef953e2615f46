/*
 * Wraps the document list item, a MaterialCardView that holds a description, an image, two plain
 * marker views and a title. inflate inflates the item and calls bind, which checks the child views
 * in order and throws on the first absent one. The card itself is exposed twice, as getRoot() and
 * as the public document field, both pointing to the same object.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.employee.R;

/**
 * Binds list_item_documents, whose root is a MaterialCardView. The root is also exposed as
 * document. Every child view (description, image, notify, soon and title) must be present, or bind
 * throws.
 */
public final class ListItemDocumentsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView description;

  /**
   * Same object as rootView, so changes made through document also apply to getRoot().
   */
  @NonNull
  public final MaterialCardView document;

  @NonNull
  public final ImageView image;

  /**
   * Typed as a plain View, so only View members such as visibility are available without a cast.
   */
  @NonNull
  public final View notify;

  /**
   * Also a plain View; its required presence is checked in bind like every other child.
   */
  @NonNull
  public final View soon;

  @NonNull
  public final TextView title;

  private ListItemDocumentsBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView description, @NonNull MaterialCardView document, @NonNull ImageView image,
      @NonNull View notify, @NonNull View soon, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.document = document;
    this.image = image;
    this.notify = notify;
    this.soon = soon;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params, and attachToParent true requires it to be
    // non-null for addView.
    View root = inflater.inflate(R.layout.list_item_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDocumentsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being searched for, so a break names it. Because the root is taken
    // without a search, R.id.description stays in id until image is looked up.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Taken from rootView directly rather than searched for, since findChildViewById looks only
      // among the root's descendants and not at the root itself. The cast throws
      // ClassCastException if the root is not a MaterialCardView.
      MaterialCardView document = (MaterialCardView) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.notify;
      View notify = ViewBindings.findChildViewById(rootView, id);
      if (notify == null) {
        break missingId;
      }

      id = R.id.soon;
      View soon = ViewBindings.findChildViewById(rootView, id);
      if (soon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and document are the same reference, passed twice so that both fields are set.
      return new ListItemDocumentsBinding((MaterialCardView) rootView, description, document, image,
          notify, soon, title);
    }
    // Converts the failed id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
