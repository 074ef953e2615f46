/*
 * Binds the list_item_privilege_shimmer_body layout, whose root is a LinearLayout holding six
 * ImageViews in benefit, description and title pairs. Callers inflate the layout, optionally
 * attaching it to a parent, and bind then resolves every child by id and wraps the children with
 * the root. A missing child stops binding with a NullPointerException naming that id.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class ListItemPrivilegeShimmerBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView benefit1;

  @NonNull
  public final ImageView benefit2;

  @NonNull
  public final ImageView description1;

  @NonNull
  public final ImageView description2;

  @NonNull
  public final ImageView title1;

  @NonNull
  public final ImageView title2;

  private ListItemPrivilegeShimmerBodyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView benefit1, @NonNull ImageView benefit2, @NonNull ImageView description1,
      @NonNull ImageView description2, @NonNull ImageView title1, @NonNull ImageView title2) {
    this.rootView = rootView;
    this.benefit1 = benefit1;
    this.benefit2 = benefit2;
    this.description1 = description1;
    this.description2 = description2;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPrivilegeShimmerBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPrivilegeShimmerBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The two-argument form with attachToParent false lets parent supply layout params while the
    // view stays detached. Attaching during inflation would return the parent instead of the new
    // view, so attachment happens below and root stays the inflated layout.
    View root = inflater.inflate(R.layout.list_item_privilege_shimmer_body, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPrivilegeShimmerBodyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the first missing view;
    // if benefit1 and benefit2 exist but description1 does not, the error names description1.
    missingId: {
      id = R.id.benefit1;
      ImageView benefit1 = ViewBindings.findChildViewById(rootView, id);
      if (benefit1 == null) {
        break missingId;
      }

      id = R.id.benefit2;
      ImageView benefit2 = ViewBindings.findChildViewById(rootView, id);
      if (benefit2 == null) {
        break missingId;
      }

      id = R.id.description1;
      ImageView description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description2;
      ImageView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.title1;
      ImageView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      ImageView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ListItemPrivilegeShimmerBodyBinding((LinearLayout) rootView, benefit1, benefit2,
          description1, description2, title1, title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
