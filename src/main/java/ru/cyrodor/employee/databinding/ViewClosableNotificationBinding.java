/*
 * Binds the closable notification layout by inflating it into a required parent and finding five
 * children there. The parent becomes the binding's root. The children are top and bottom
 * guidelines, an inner ConstraintLayout container, a close image and a message text. bind requires
 * all five and throws a NullPointerException naming the first id it cannot find. It makes no cast,
 * so getRoot returns whatever view was bound.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class ViewClosableNotificationBinding implements ViewBinding {
  /**
   * After inflate, this is the caller's parent, which the layout's views were added to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline bottomGuideline;

  /**
   * An inner ConstraintLayout found by id, separate from the root. After inflate, the root is the
   * caller's parent.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivCloseButton;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView tvMessage;

  private ViewClosableNotificationBinding(@NonNull View rootView,
      @NonNull Guideline bottomGuideline, @NonNull ConstraintLayout container,
      @NonNull ImageView ivCloseButton, @NonNull Guideline topGuideline,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.container = container;
    this.ivCloseButton = ivCloseButton;
    this.topGuideline = topGuideline;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClosableNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the layout's views to parent, then binds parent directly.
    inflater.inflate(R.layout.view_closable_notification, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewClosableNotificationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      // These ids are camelCase, so the field names match the ids as written instead of being
      // converted from snake_case.
      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivCloseButton;
      ImageView ivCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseButton == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Built only when every guideline, container, button and message view has been found.
      return new ViewClosableNotificationBinding(rootView, bottomGuideline, container,
          ivCloseButton, topGuideline, tvMessage);
    }
    // id still holds the last id tried, which is the one that was missing, and getResourceName
    // gives its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
