/*
 * Binds the beginner shimmer placeholder row, a ShimmerFrameLayout root with no child views
 * exposed, so the binding holds only that root.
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

public final class ListItemBeginnerShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private ListItemBeginnerShimmerBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBeginnerShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBeginnerShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root goes to bind, which casts it to ShimmerFrameLayout. A layout with any
    // other root class fails there with ClassCastException.
    View root = inflater.inflate(R.layout.list_item_beginner_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBeginnerShimmerBinding bind(@NonNull View rootView) {
    // Without this check, the cast below would accept null and return a binding whose getRoot is
    // null. No child lookup exists here to catch a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemBeginnerShimmerBinding((ShimmerFrameLayout) rootView);
  }
}
