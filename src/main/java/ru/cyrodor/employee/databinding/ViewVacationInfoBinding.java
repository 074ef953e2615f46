/*
 * Gives typed access to a list container, a shimmer layout and a nested binding for an included
 * row, all inside a caller's constraint layout. bind finds the row by id and wraps it with
 * ListItemVacationPeriodBinding.bind, so callers reach that row's views through undistributed.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;

/**
 * Binds view_vacation_info. Its views are added straight into the ConstraintLayout passed to
 * inflate, so the root is that parent, kept as a plain View. Every child view (listContainer,
 * shimmer and undistributed) must be present, or bind throws.
 */
public final class ViewVacationInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  /**
   * A nested binding rather than a view; its root is the view found with id undistributed.
   */
  @NonNull
  public final ListItemVacationPeriodBinding undistributed;

  private ViewVacationInfoBinding(@NonNull View rootView, @NonNull LinearLayout listContainer,
      @NonNull ShimmerFrameLayout shimmer, @NonNull ListItemVacationPeriodBinding undistributed) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.shimmer = shimmer;
    this.undistributed = undistributed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVacationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_vacation_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVacationInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.undistributed;
      // Found as a plain View, because only ListItemVacationPeriodBinding.bind below gives it a
      // type.
      View undistributed = ViewBindings.findChildViewById(rootView, id);
      if (undistributed == null) {
        break missingId;
      }
      // The nested bind runs only after the row itself is found, so a missing row gives this
      // method's message naming id/undistributed.
      ListItemVacationPeriodBinding binding_undistributed = ListItemVacationPeriodBinding.bind(undistributed);

      return new ViewVacationInfoBinding(rootView, listContainer, shimmer, binding_undistributed);
    }
    // Reached only by a break, with id left on list_container, shimmer or undistributed, whichever
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
