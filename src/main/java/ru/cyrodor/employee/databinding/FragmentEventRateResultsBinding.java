/*
 * Wraps the rate results layout and exposes its LinearLayout container and ShimmerFrameLayout as
 * typed fields. Either inflate overload inflates the layout and hands the root to bind. bind
 * checks the two views in a fixed order and throws on the first one it cannot find, or else
 * returns a binding whose fields are all non-null.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;

/**
 * Binds fragment_event_rate_results, whose root is a ConstraintLayout. Every child view (container
 * and shimmer) must be present, or bind throws.
 */
public final class FragmentEventRateResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private FragmentEventRateResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.container = container;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventRateResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventRateResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. The optional addView that follows assumes parent is non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_event_rate_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventRateResultsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so after a break it holds the id that failed. If
    // container is missing, shimmer is never searched for.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. A root that is not a ConstraintLayout fails here
      // with ClassCastException rather than with the missing-view message.
      return new FragmentEventRateResultsBinding((ConstraintLayout) rootView, container, shimmer);
    }
    // Builds the message from the resource name of the last id tried, which is the one that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
