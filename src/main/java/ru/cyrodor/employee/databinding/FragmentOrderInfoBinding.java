/*
 * Binds the views of the fragment_order_info layout, whose root is a LinearLayout, to typed public
 * fields. Either inflate overload builds that layout and passes its root to bind. bind can also
 * wrap a tree built elsewhere, and looks up thirteen descendants by ID in a fixed order. Among
 * them are two ShimmerFrameLayouts, a FrameLayout under the progress ID and a HistoryProgressView.
 * A new instance is built only if every view was found; otherwise the first missing ID is reported
 * through a NullPointerException.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.core.views.HistoryProgressView;

public final class FragmentOrderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton actionButton;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final TextView details;

  @NonNull
  public final ShimmerFrameLayout detailsShimmer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView documentAbout;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final ShimmerFrameLayout progressShimmer;

  @NonNull
  public final HistoryProgressView progressView;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind creates instances, passing views it has already checked for null; each
   * is stored once in a final field.
   */
  private FragmentOrderInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton actionButton, @NonNull CircleImageButton backButton,
      @NonNull ConstraintLayout constraint, @NonNull TextView details,
      @NonNull ShimmerFrameLayout detailsShimmer, @NonNull View divider,
      @NonNull TextView documentAbout, @NonNull LinearLayout info, @NonNull FrameLayout progress,
      @NonNull ShimmerFrameLayout progressShimmer, @NonNull HistoryProgressView progressView,
      @NonNull NestedScrollView scroll, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.constraint = constraint;
    this.details = details;
    this.detailsShimmer = detailsShimmer;
    this.divider = divider;
    this.documentAbout = documentAbout;
    this.info = info;
    this.progress = progress;
    this.progressShimmer = progressShimmer;
    this.progressView = progressView;
    this.scroll = scroll;
    this.title = title;
  }

  /**
   * Returns the LinearLayout root with that type, so callers can use it as a LinearLayout without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach to the three-argument form, so the root starts without
   * parent layout params.
   */
  @NonNull
  public static FragmentOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, because parent.addView is then called
   * on it.
   */
  @NonNull
  public static FragmentOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; a non-null parent still provides layout
    // params, and the addView below attaches the root when that is requested.
    View root = inflater.inflate(R.layout.fragment_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw here, possibly after the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentOrderInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so after a break it names the first view not found; e.g.
    // if actionButton through details are present but details_shimmer is not, id is
    // R.id.details_shimmer.
    missingId: {
      id = R.id.actionButton;
      // findChildViewById searches below rootView and returns null for an absent ID; the result is
      // cast to this local's declared type.
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.details_shimmer;
      ShimmerFrameLayout detailsShimmer = ViewBindings.findChildViewById(rootView, id);
      if (detailsShimmer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.documentAbout;
      TextView documentAbout = ViewBindings.findChildViewById(rootView, id);
      if (documentAbout == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.progress;
      // Under R.id.progress this layout must hold a FrameLayout, while progress_shimmer and
      // progress_view are separate IDs with their own fields.
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_shimmer;
      ShimmerFrameLayout progressShimmer = ViewBindings.findChildViewById(rootView, id);
      if (progressShimmer == null) {
        break missingId;
      }

      id = R.id.progress_view;
      HistoryProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeed; the cast requires the root given to bind to
      // be a LinearLayout.
      return new FragmentOrderInfoBinding((LinearLayout) rootView, actionButton, backButton,
          constraint, details, detailsShimmer, divider, documentAbout, info, progress,
          progressShimmer, progressView, scroll, title);
    }
    // Looks up the name of the ID left in id, so the message shows which view was missing rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
