/*
 * Gives typed access to the include_home_notif_search layout: a MaterialCardView named close and
 * an AppCompat SearchView under a ConstraintLayout root. Every instance is built by bind. bind
 * requires both IDs and reports the first missing one by resource name.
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

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.employee.R;

public final class IncludeHomeNotifSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView close;

  @NonNull
  public final SearchView search;

  private IncludeHomeNotifSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView close, @NonNull SearchView search) {
    this.rootView = rootView;
    this.close = close;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHomeNotifSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout parameters declared on the layout's root have nothing to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHomeNotifSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_home_notif_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHomeNotifSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // close is checked before search, so when both are missing the message names close.
      id = R.id.close;
      MaterialCardView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      return new IncludeHomeNotifSearchBinding((ConstraintLayout) rootView, close, search);
    }
    // getResourceName gives a package:type/name string for the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
