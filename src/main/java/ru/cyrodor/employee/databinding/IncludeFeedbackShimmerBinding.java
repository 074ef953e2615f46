/*
 * Binds the include_feedback_shimmer layout, whose content is inflated straight into a caller's
 * container, and exposes its titleCard LinearLayout. The root is stored as a plain View and is
 * never cast.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class IncludeFeedbackShimmerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout titleCard;

  private IncludeFeedbackShimmerBinding(@NonNull View rootView, @NonNull LinearLayout titleCard) {
    this.rootView = rootView;
    this.titleCard = titleCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the sibling bindings, there is no overload without a parent, and a null parent is
   * rejected with an explicit NullPointerException, because the content is always attached to it.
   */
  @NonNull
  public static IncludeFeedbackShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, and bind then receives parent
    // itself. As a result, getRoot returns the caller's container, not a view created from the
    // layout.
    inflater.inflate(R.layout.include_feedback_shimmer, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeFeedbackShimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_card;
      LinearLayout titleCard = ViewBindings.findChildViewById(rootView, id);
      if (titleCard == null) {
        break missingId;
      }

      return new IncludeFeedbackShimmerBinding(rootView, titleCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
