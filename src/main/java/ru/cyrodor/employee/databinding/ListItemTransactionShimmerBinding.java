/*
 * Binds a shimmer-effect transaction row whose root is a ShimmerFrameLayout. Its date, spent
 * amount and time are plain Views rather than text views, positioned with two Guidelines. The
 * layout is inflated detached and optionally added to a parent. bind resolves all five children
 * before wrapping them with the root.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;

public final class ListItemTransactionShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Typed as View, so only generic View operations such as visibility or sizing are available; the
   * same holds for spentAmount and time.
   */
  @NonNull
  public final View date;

  /**
   * Guidelines are looked up like any other child, so the layout must declare both first_guideline
   * and second_guideline for binding to succeed.
   */
  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final View spentAmount;

  @NonNull
  public final View time;

  private ListItemTransactionShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View date, @NonNull Guideline firstGuideline, @NonNull Guideline secondGuideline,
      @NonNull View spentAmount, @NonNull View time) {
    this.rootView = rootView;
    this.date = date;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.spentAmount = spentAmount;
    this.time = time;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTransactionShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTransactionShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the shimmer root itself, which bind casts
    // below.
    View root = inflater.inflate(R.layout.list_item_transaction_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTransactionShimmerBinding bind(@NonNull View rootView) {
    int id;
    // The five ids are checked in declaration order; for example, a layout lacking both
    // spent_amount and time reports spent_amount.
    missingId: {
      id = R.id.date;
      View date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.first_guideline;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.second_guideline;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = R.id.spent_amount;
      View spentAmount = ViewBindings.findChildViewById(rootView, id);
      if (spentAmount == null) {
        break missingId;
      }

      id = R.id.time;
      View time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView must be a ShimmerFrameLayout, otherwise this cast throws ClassCastException.
      return new ListItemTransactionShimmerBinding((ShimmerFrameLayout) rootView, date,
          firstGuideline, secondGuideline, spentAmount, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
