/*
 * Inflates the activity_main layout and keeps typed references to its FrameLayout root, a
 * FragmentContainerView and a LinearLayout. Both inflate overloads end in bind, which is the only
 * caller of the private constructor. bind resolves every required child before it constructs
 * anything, so any binding it returns holds no null view.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as FrameLayout because bind casts the root to that class before
   * it constructs the binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView activityRootFragmentNavHost;

  @NonNull
  public final LinearLayout notificationsLayout;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView activityRootFragmentNavHost,
      @NonNull LinearLayout notificationsLayout) {
    this.rootView = rootView;
    this.activityRootFragmentNavHost = activityRootFragmentNavHost;
    this.notificationsLayout = notificationsLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes get no parent-specific layout params
    // and the view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater with attach set to false, so the root gets layout params
    // for that parent and is added separately below. If attachToParent is true, parent must not be
    // null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each lookup first stores its ID in id. When a break leaves the block, id therefore names
      // the view that came back null.
      id = R.id.activity_root_fragment_nav_host;
      FragmentContainerView activityRootFragmentNavHost =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (activityRootFragmentNavHost == null) {
        break missingId;
      }

      id = R.id.notifications_layout;
      LinearLayout notificationsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notificationsLayout == null) {
        break missingId;
      }

      // The cast works only if the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityMainBinding((FrameLayout) rootView, activityRootFragmentNavHost,
          notificationsLayout);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
