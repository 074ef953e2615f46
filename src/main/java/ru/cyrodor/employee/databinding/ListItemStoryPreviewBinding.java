/*
 * Binds a story preview item: a MaterialCardView root holding an OffsetImageView, a FrameLayout
 * overlay and a TextView. The layout is inflated without attaching and added to a parent when
 * requested. bind then looks up image, overlay and tv in that order. A missing child throws a
 * NullPointerException naming its resource, and a root of another type fails the final cast.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.OffsetImageView;

public final class ListItemStoryPreviewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final OffsetImageView image;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final TextView tv;

  private ListItemStoryPreviewBinding(@NonNull MaterialCardView rootView,
      @NonNull OffsetImageView image, @NonNull FrameLayout overlay, @NonNull TextView tv) {
    this.rootView = rootView;
    this.image = image;
    this.overlay = overlay;
    this.tv = tv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStoryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStoryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the card, while attachment is left
    // to the explicit addView below.
    View root = inflater.inflate(R.layout.list_item_story_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStoryPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so if image and overlay are found but tv is not, the
    // thrown message names tv.
    missingId: {
      id = R.id.image;
      OffsetImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ListItemStoryPreviewBinding((MaterialCardView) rootView, image, overlay, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
