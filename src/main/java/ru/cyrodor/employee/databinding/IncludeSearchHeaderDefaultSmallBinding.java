/*
 * Gives typed access to the back button, search button and title of the
 * include_search_header_default_small layout, rooted in a ConstraintLayout. Both inflate overloads
 * inflate the layout detached, attach it on request and pass the root to bind. bind resolves the
 * three children in order back button, search button, title, and throws naming the first id it
 * cannot find.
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

public final class IncludeSearchHeaderDefaultSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final CircleImageButton searchButton;

  @NonNull
  public final TextView title;

  private IncludeSearchHeaderDefaultSmallBinding(@NonNull ConstraintLayout rootView,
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
  public static IncludeSearchHeaderDefaultSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSearchHeaderDefaultSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here; the view joins it through the addView
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.include_search_header_default_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSearchHeaderDefaultSmallBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves it holding the id of the view that was not found.
    int id;
    // Leaving this labelled block early bypasses the constructor and reaches the exception with
    // that id.
    missingId: {
      id = R.id.back_button;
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

      // The root is cast only here, after all three lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point rather than earlier.
      return new IncludeSearchHeaderDefaultSmallBinding((ConstraintLayout) rootView, backButton,
          searchButton, title);
    }
    // Gives the resource name of the missing id, for example R.id.title when the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
