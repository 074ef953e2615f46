/*
 * inflate requires a parent, inflates into it and then binds that same parent, so getRoot returns
 * the caller's view. bind looks up image, media_info and shimmer in that order and builds the
 * binding only when all three are found.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;

/**
 * Binds view_event_media_card. Its views are added straight into the MaterialCardView passed to
 * inflate, so the root is that parent, kept as a plain View. Every child view (image, mediaInfo and
 * shimmer) must be present, or bind throws.
 */
public final class ViewEventMediaCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView mediaInfo;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private ViewEventMediaCardBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull TextView mediaInfo, @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.image = image;
    this.mediaInfo = mediaInfo;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventMediaCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null; this check fails with the message parent before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, so there is no
    // attachToParent flag here.
    inflater.inflate(R.layout.view_event_media_card, parent);
    // Binds parent, not the inflated tree, since the views now live directly under it.
    return bind(parent);
  }

  @NonNull
  public static ViewEventMediaCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      // If image is missing the block is left with id set to R.id.image; media_info and shimmer
      // are then not searched.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.media_info;
      TextView mediaInfo = ViewBindings.findChildViewById(rootView, id);
      if (mediaInfo == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new ViewEventMediaCardBinding(rootView, image, mediaInfo, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
