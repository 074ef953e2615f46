/*
 * Gives typed access to the header text and search button of the
 * include_search_header_default_large layout, rooted in a ConstraintLayout. Inflation through
 * either overload ends in bind, which checks the header, casts the root, then checks the search
 * button, stopping at the first id missing. The same root view is reachable through getRoot and
 * through headerContainer.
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

public final class IncludeSearchHeaderDefaultLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  /**
   * Refers to the root view itself, assigned from the same object as rootView in bind.
   */
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final CircleImageButton searchButton;

  private IncludeSearchHeaderDefaultLargeBinding(@NonNull ConstraintLayout rootView,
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
  public static IncludeSearchHeaderDefaultLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSearchHeaderDefaultLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attachment is decided by attachToParent below; parent, if
    // given, still supplies the layout params.
    View root = inflater.inflate(R.layout.include_search_header_default_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSearchHeaderDefaultLargeBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it identifies the view that was absent.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout headerContainer = (ConstraintLayout) rootView;

      id = R.id.search_button;
      CircleImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      return new IncludeSearchHeaderDefaultLargeBinding((ConstraintLayout) rootView, header,
          headerContainer, searchButton);
    }
    // Resolves the id to its resource name; a missing header, for example, reports R.id.header in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
