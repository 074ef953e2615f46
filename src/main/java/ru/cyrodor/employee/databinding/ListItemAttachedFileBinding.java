/*
 * Wraps the attached-file list row, whose LinearLayout root holds a FileUploadView, and exposes
 * both as final fields. There are two ways to get an instance. The inflate methods build the view
 * tree and pass it on to bind, or a caller can hand an existing root straight to bind. bind looks
 * up the single child by id, and it either returns a complete binding or throws, so a returned
 * binding never holds a null field.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.FileUploadView;

public final class ListItemAttachedFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FileUploadView file;

  /**
   * linear is the root view itself under a second name. It is cast from the root, not looked up,
   * because findChildViewById searches only the root's descendants.
   */
  @NonNull
  public final LinearLayout linear;

  private ListItemAttachedFileBinding(@NonNull LinearLayout rootView, @NonNull FileUploadView file,
      @NonNull LinearLayout linear) {
    this.rootView = rootView;
    this.file = file;
    this.linear = linear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAttachedFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAttachedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater does not attach the view and parent only
    // supplies layout params. Attachment happens on the next line only when asked for, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_attached_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAttachedFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.file;
      FileUploadView file = ViewBindings.findChildViewById(rootView, id);
      // This is the only required child. If it is absent, control leaves the labeled block with id
      // still set to R.id.file.
      if (file == null) {
        break missingId;
      }

      LinearLayout linear = (LinearLayout) rootView;

      return new ListItemAttachedFileBinding((LinearLayout) rootView, file, linear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
