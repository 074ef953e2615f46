/*
 * Gives typed, non-null access to the title and description labels of a layout added into a
 * caller's linear layout. inflate attaches the layout to that parent and hands the parent to bind,
 * which looks up description and then title.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

/**
 * Binds view_warning_message. Its views are added straight into the LinearLayout passed to inflate,
 * so the root is that parent, kept as a plain View. Every child view (description and title) must
 * be present, or bind throws.
 */
public final class ViewWarningMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private ViewWarningMessageBinding(@NonNull View rootView, @NonNull TextView description,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWarningMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runs before inflation, so a null parent passed from Java fails with the message "parent" and
    // nothing is added.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_warning_message, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWarningMessageBinding bind(@NonNull View rootView) {
    int id;
    // A break from either check skips the constructor, and id then names the lookup that failed.
    // For example, a layout with a title but no description gives a message ending in
    // id/description.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewWarningMessageBinding(rootView, description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
