/*
 * Gives typed access to the close button, search field and subtitle of the
 * include_privilege_search layout, whose root is a ConstraintLayout. Both inflate overloads
 * inflate the layout and hand the root to bind, and callers holding an inflated root can call bind
 * directly. bind looks up each child by id in a fixed order and throws on the first one absent, so
 * a returned binding always has every field set.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class IncludePrivilegeSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton closeButton;

  /**
   * Holds the same ConstraintLayout object as rootView, not a child of it, because bind assigns
   * the root to both.
   */
  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView subtitle;

  private IncludePrivilegeSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton closeButton, @NonNull ConstraintLayout searchContainer,
      @NonNull SearchView searchView, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.searchContainer = searchContainer;
    this.searchView = searchView;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePrivilegeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePrivilegeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while attachToRoot is false lets the inflater build layout params from
    // that parent without adding the view; the add, when asked for, is done just after.
    View root = inflater.inflate(R.layout.include_privilege_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePrivilegeSearchBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, when a lookup breaks out of the block, it still holds
    // the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.close_button;
      CircleImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root handed in is not a ConstraintLayout.
      ConstraintLayout searchContainer = (ConstraintLayout) rootView;

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new IncludePrivilegeSearchBinding((ConstraintLayout) rootView, closeButton,
          searchContainer, searchView, subtitle);
    }
    // Turns the numeric id into its resource name, so a missing subtitle, for example, produces a
    // message naming R.id.subtitle rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
