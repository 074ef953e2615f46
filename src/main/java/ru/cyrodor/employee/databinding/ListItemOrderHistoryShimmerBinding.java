/*
 * Wraps the list_item_order_history_shimmer layout so that callers reach its ShimmerFrameLayout
 * root through getRoot. inflate creates the view and passes it to bind, which only checks it for
 * null and casts it.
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
 * Binds list_item_order_history_shimmer, whose root is a ShimmerFrameLayout. The layout has no
 * bound children, so only the root is kept.
 */
public final class ListItemOrderHistoryShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private ListItemOrderHistoryShimmerBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderHistoryShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderHistoryShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false in the inflater so the parent only shapes layout params; addView below
    // attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_order_history_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderHistoryShimmerBinding bind(@NonNull View rootView) {
    // Without child lookups this is the only check; a non-null root of another class fails at the
    // cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemOrderHistoryShimmerBinding((ShimmerFrameLayout) rootView);
  }
}
