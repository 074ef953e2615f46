/*
 * Holds typed references to the views of the fragment_hotline_rating layout so callers can use
 * them without repeated id lookups. Either inflate overload builds the view tree and hands its
 * root to bind, which looks up each required child by id, wraps the page_reload subtree in its own
 * IncludePageReloadBinding, and passes everything to the private constructor. Because the
 * constructor is private and bind returns only after every lookup succeeds, each public field of a
 * returned instance refers to a view that was found. getRoot returns the same ConstraintLayout
 * that bind received.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentHotlineRatingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final CircleImageButton closeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final Group groupContent;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final TextView infoDescription;

  @NonNull
  public final TextView infoTitle;

  /**
   * Unlike the other fields this is a nested binding for the included page_reload layout, so its
   * child views are reached through it rather than as fields here.
   */
  @NonNull
  public final IncludePageReloadBinding pageReload;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final ActionButton submitButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every argument has been found, so it just stores the references
   * and checks nothing itself.
   */
  private FragmentHotlineRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull Barrier barrier,
      @NonNull Barrier barrierTop, @NonNull CircleImageButton closeButton,
      @NonNull ConstraintLayout container, @NonNull LinearLayout feedbackLayout,
      @NonNull Group groupContent, @NonNull LinearLayout info,
      @NonNull TextView infoDescription, @NonNull TextView infoTitle,
      @NonNull IncludePageReloadBinding pageReload, @NonNull RecyclerView recycler,
      @NonNull NestedScrollView scroll, @NonNull ShimmerFrameLayout shimmer,
      @NonNull ActionButton submitButton, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrier = barrier;
    this.barrierTop = barrierTop;
    this.closeButton = closeButton;
    this.container = container;
    this.feedbackLayout = feedbackLayout;
    this.groupContent = groupContent;
    this.info = info;
    this.infoDescription = infoDescription;
    this.infoTitle = infoTitle;
    this.pageReload = pageReload;
    this.recycler = recycler;
    this.scroll = scroll;
    this.shimmer = shimmer;
    this.submitButton = submitButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotlineRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root gets no layout params from a
    // parent and is added to no view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotlineRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and attaches manually below, so the view handed to bind
    // is always the layout's own root rather than the parent; with attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_hotline_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotlineRatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // A labelled block: any failed lookup breaks out to the error path with id still holding the
    // id that failed, and the only normal exit is the return at its end. Lookups run in a fixed
    // order, so if both info and title are missing, only info is reported.
    missingId: {
      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.close_button;
      CircleImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      LinearLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.groupContent;
      Group groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info_description;
      TextView infoDescription = ViewBindings.findChildViewById(rootView, id);
      if (infoDescription == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.page_reload;
      View pageReload = ViewBindings.findChildViewById(rootView, id);
      if (pageReload == null) {
        break missingId;
      }
      // Runs only after the null check above, so the included layout's root passed to
      // IncludePageReloadBinding.bind is never null.
      IncludePageReloadBinding binding_pageReload = IncludePageReloadBinding.bind(pageReload);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.submit_button;
      ActionButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentHotlineRatingBinding((ConstraintLayout) rootView, backButton, barrier,
          barrierTop, closeButton, container, feedbackLayout, groupContent, info, infoDescription,
          infoTitle, binding_pageReload, recycler, scroll, shimmer, submitButton, subtitle, title);
    }
    // getResourceName turns the failed numeric id into its full resource name, so the message
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
