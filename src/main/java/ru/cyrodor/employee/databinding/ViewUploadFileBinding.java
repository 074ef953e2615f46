/*
 * Gives typed, non-null access to three icons and a text label of a layout added into a caller's
 * card. inflate attaches the layout and then binds the card. bind checks close, documentImg, error
 * and text in that order.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

/**
 * Binds view_upload_file. Its views are added straight into the MaterialCardView passed to inflate,
 * so the root is that parent, kept as a plain View. Every child view (close, documentImg, error and
 * text) must be present, or bind throws.
 */
public final class ViewUploadFileBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView documentImg;

  @NonNull
  public final ImageView error;

  @NonNull
  public final TextView text;

  /**
   * Private, so instances exist only after bind has found all four children, and callers never see
   * a null field.
   */
  private ViewUploadFileBinding(@NonNull View rootView, @NonNull ImageView close,
      @NonNull ImageView documentImg, @NonNull ImageView error, @NonNull TextView text) {
    this.rootView = rootView;
    this.close = close;
    this.documentImg = documentImg;
    this.error = error;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so calling it twice on one card adds a
    // second set of these views.
    inflater.inflate(R.layout.view_upload_file, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewUploadFileBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block takes the place of an early return. Any failed lookup breaks out with id
    // holding that view's id. For example, a layout without error gives a message ending in
    // id/error after close and documentImg were found.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.documentImg;
      ImageView documentImg = ViewBindings.findChildViewById(rootView, id);
      if (documentImg == null) {
        break missingId;
      }

      id = R.id.error;
      ImageView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewUploadFileBinding(rootView, close, documentImg, error, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
