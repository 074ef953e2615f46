/*
 * Wraps the list_item_event_shimmer layout so that callers reach its ShimmerFrameLayout root by
 * type. inflate creates the view and hands it to bind, which checks it for null and casts it.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;

/**
 * Binds list_item_event_shimmer, whose root is a ShimmerFrameLayout. The layout has no bound
 * children, so only the root is kept.
 */
public final class ListItemEventShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private ListItemEventShimmerBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEventShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEventShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false in the inflater; addView below attaches when asked, and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_event_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEventShimmerBinding bind(@NonNull View rootView) {
    // No child views are looked up here; a non-null root that is not a ShimmerFrameLayout fails at
    // the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemEventShimmerBinding((ShimmerFrameLayout) rootView);
  }
}
