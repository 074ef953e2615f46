/*
 * Gives typed access to the file upload view and title of the list_item_attach_file_button layout,
 * whose root is a LinearLayout. Both inflate overloads inflate the layout detached, add it to the
 * parent on request, and call bind. bind finds the file view, casts the root, finds the title, and
 * throws naming the first id it cannot find.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.FileUploadView;

public final class ListItemAttachFileButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FileUploadView file;

  /**
   * The root LinearLayout under a second name; bind passes the same view for rootView and linear.
   */
  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final TextView title;

  private ListItemAttachFileButtonBinding(@NonNull LinearLayout rootView,
      @NonNull FileUploadView file, @NonNull LinearLayout linear, @NonNull TextView title) {
    this.rootView = rootView;
    this.file = file;
    this.linear = linear;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAttachFileButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAttachFileButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; the view is added to it by
    // the check below when asked.
    View root = inflater.inflate(R.layout.list_item_attach_file_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAttachFileButtonBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception below can name the view that caused the break.
    int id;
    missingId: {
      id = R.id.file;
      FileUploadView file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even after the file view was
      // found.
      LinearLayout linear = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemAttachFileButtonBinding((LinearLayout) rootView, file, linear, title);
    }
    // Looks up the resource name of the missing id, for example R.id.title when the title is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
