/*
 * Binds the include_privilege_info_header layout: a ConstraintLayout root with a back button and a
 * search button, both CircleImageButton, and a title TextView. inflate loads the layout and passes
 * its root to bind. bind finds the three children by ID in the order back_button, search_button,
 * title and returns them as typed fields, or throws with the resource name of the first one not
 * found.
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

public final class IncludePrivilegeInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final CircleImageButton searchButton;

  @NonNull
  public final TextView title;

  private IncludePrivilegeInfoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull CircleImageButton searchButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.searchButton = searchButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePrivilegeInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePrivilegeInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the header root itself. When attachToParent is
    // true, addView is called on the parent, which must not be null.
    View root = inflater.inflate(R.layout.include_privilege_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePrivilegeInfoHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.back_button;
      // Assigned as CircleImageButton through the generic return type, so a view with this ID of
      // another type fails with ClassCastException here rather than reaching the missing-ID path.
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.search_button;
      CircleImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Example: with back_button and search_button found but no title, id is R.id.title and the
      // message names it. The cast of the root runs only once all three children are found.
      return new IncludePrivilegeInfoHeaderBinding((ConstraintLayout) rootView, backButton,
          searchButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
