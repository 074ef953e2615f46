/*
 * Gives typed access to the close button and search field of the include_search_header layout,
 * rooted in a ConstraintLayout. Both inflate overloads inflate detached, optionally add the root
 * to the parent, then call bind. bind looks up the close button before the search field and throws
 * on the first id it cannot find, so a returned binding never holds a null view.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class IncludeSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton closeButton;

  /**
   * The root itself, stored under a second name; bind passes the same view as both rootView and
   * searchContainer.
   */
  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final SearchView searchView;

  private IncludeSearchHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton closeButton, @NonNull ConstraintLayout searchContainer,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.searchContainer = searchContainer;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout params from the parent while keeping
    // the view detached until the addView below.
    View root = inflater.inflate(R.layout.include_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSearchHeaderBinding bind(@NonNull View rootView) {
    // Updated ahead of each lookup so the exception below can name whichever view broke out of the
    // block.
    int id;
    missingId: {
      id = R.id.close_button;
      CircleImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      ConstraintLayout searchContainer = (ConstraintLayout) rootView;

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new IncludeSearchHeaderBinding((ConstraintLayout) rootView, closeButton, searchContainer,
          searchView);
    }
    // Maps the id to its resource name, so a missing search field reports R.id.search_view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
