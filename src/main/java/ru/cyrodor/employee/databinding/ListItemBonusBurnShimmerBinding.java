/*
 * Binds the bonus-burn shimmer placeholder row: a ShimmerFrameLayout root with three placeholder
 * views and one ImageView, found by id. inflate builds the tree and hands it to bind. bind
 * resolves the children in a fixed order and returns a binding only when all four are present;
 * otherwise it throws, naming the first absent id.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;

public final class ListItemBonusBurnShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * The amount, date and time fields are typed as plain View. Callers get no TextView methods
   * through them, unlike the same-named fields in the non-shimmer bonus-burn row.
   */
  @NonNull
  public final View amountTextView;

  @NonNull
  public final View dateTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View timeTextView;

  private ListItemBonusBurnShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View amountTextView, @NonNull View dateTextView, @NonNull ImageView imageView,
      @NonNull View timeTextView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.dateTextView = dateTextView;
    this.imageView = imageView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBonusBurnShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBonusBurnShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only shapes the layout params. The view is added afterwards
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_bonus_burn_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBonusBurnShimmerBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if amount_textView and imageView are both absent, only amount_textView is reported,
    // because the lookups stop at the first null.
    int id;
    missingId: {
      id = R.id.amount_textView;
      View amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.date_textView;
      View dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.time_textView;
      View timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The cast of the root is unchecked until here. A non-shimmer root passes every child lookup
      // and then fails with ClassCastException.
      return new ListItemBonusBurnShimmerBinding((ShimmerFrameLayout) rootView, amountTextView,
          dateTextView, imageView, timeTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
