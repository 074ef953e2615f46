/*
 * Gives typed access to the notification bell layout: a MaterialCardView, an image and a plain
 * notifyDot view. inflate adds the views into the given parent and lets bind look them up there;
 * bind fails on the first id it cannot find.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.employee.R;

/**
 * Binds view_notification_bell. Its views are added straight into the FrameLayout passed to
 * inflate, so the root is that parent, kept as a plain View. Every child view (card, image and
 * notifyDot) must be present, or bind throws.
 */
public final class ViewNotificationBellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View notifyDot;

  private ViewNotificationBellBinding(@NonNull View rootView, @NonNull MaterialCardView card,
      @NonNull ImageView image, @NonNull View notifyDot) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.notifyDot = notifyDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view bind received; after inflate this is the caller's parent, so removing it
    // from the screen removes the caller's container too.
    return rootView;
  }

  @NonNull
  public static ViewNotificationBellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent at once; calling inflate again on the same parent adds a second
    // card, image and dot.
    inflater.inflate(R.layout.view_notification_bell, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNotificationBellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If card and image are both missing, the error names card, the first id checked.
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.notify_dot;
      View notifyDot = ViewBindings.findChildViewById(rootView, id);
      if (notifyDot == null) {
        break missingId;
      }

      return new ViewNotificationBellBinding(rootView, card, image, notifyDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
