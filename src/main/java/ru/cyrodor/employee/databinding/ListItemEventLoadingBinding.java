/*
 * Wraps the list_item_event_loading layout so that callers get its FrameLayout root through
 * getRoot. inflate creates the view and hands it to bind, which only checks it for null and casts
 * it.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.employee.R;

/**
 * Binds list_item_event_loading, whose root is a FrameLayout. The layout has no bound children, so
 * only the root is kept.
 */
public final class ListItemEventLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ListItemEventLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEventLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEventLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching happens below through addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_event_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEventLoadingBinding bind(@NonNull View rootView) {
    // This is the only check, since no child views are looked up; a non-null view that is not a
    // FrameLayout fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemEventLoadingBinding((FrameLayout) rootView);
  }
}
