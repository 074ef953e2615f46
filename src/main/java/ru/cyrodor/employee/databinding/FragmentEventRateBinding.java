/*
 * Binds the fragment_event_rate layout to typed fields for its root, its RecyclerView and its
 * ShimmerFrameLayout. The inflate overloads build the view tree and hand it to bind. bind looks up
 * each child by id and constructs the binding only once both are found.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;

/**
 * Binds fragment_event_rate, whose root is a ConstraintLayout. Every child view (recycler and
 * shimmer) must be present, or bind throws.
 */
public final class FragmentEventRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private FragmentEventRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycler, @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still uses parent for layout params, and attaching afterwards
    // lets bind receive the layout's own root. Passing attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_event_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventRateBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block jumps to the throw while id still holds the view that was
    // not found. For example, if recycler is present but shimmer is not, the message names
    // shimmer.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentEventRateBinding((ConstraintLayout) rootView, recycler, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
