/*
 * Gives typed access to the description, icon and title views of the hotline response layout.
 * inflate attaches the layout's views to the given parent, then bind finds each one by id under
 * that parent and returns a binding whose root is the parent itself.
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
 * Binds view_hotline_response. Its views are added straight into the ConstraintLayout passed to
 * inflate, so the root is that parent, kept as a plain View. Every child view (description, icon
 * and title) must be present, or bind throws.
 */
public final class ViewHotlineResponseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ViewHotlineResponseBinding(@NonNull View rootView, @NonNull TextView description,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the object given to bind, which after inflate is the caller's own parent; the
    // binding never creates a root of its own.
    return rootView;
  }

  @NonNull
  public static ViewHotlineResponseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated views to parent, which is why bind searches
    // parent rather than a returned view.
    inflater.inflate(R.layout.view_hotline_response, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHotlineResponseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewHotlineResponseBinding(rootView, description, icon, title);
    }
    // getResourceName gives the full form package:id/entry, so a missing icon is reported by its
    // full resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
