/*
 * Gives typed access to the header text and search button of the include_privileges_header layout,
 * rooted in a ConstraintLayout. Inflation through either overload ends in bind, which resolves the
 * header first and the search button second, and throws naming the first id it cannot find. The
 * root is exposed both through getRoot and the headerContainer field.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class IncludePrivilegesHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  /**
   * Same object as the root; bind assigns one view to both fields.
   */
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final CircleImageButton searchButton;

  private IncludePrivilegesHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView header, @NonNull ConstraintLayout headerContainer,
      @NonNull CircleImageButton searchButton) {
    this.rootView = rootView;
    this.header = header;
    this.headerContainer = headerContainer;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePrivilegesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePrivilegesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with layout params taken from parent when one is given, and
    // added only if attachToParent is set.
    View root = inflater.inflate(R.layout.include_privileges_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePrivilegesHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block skips the constructor and falls through to the exception
    // below, with id still naming the view that was absent.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when the header
      // lookup above succeeded.
      ConstraintLayout headerContainer = (ConstraintLayout) rootView;

      id = R.id.search_button;
      CircleImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      return new IncludePrivilegesHeaderBinding((ConstraintLayout) rootView, header, headerContainer,
          searchButton);
    }
    // Converts the id to its resource name for the message, for example a missing search button
    // reports R.id.search_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
