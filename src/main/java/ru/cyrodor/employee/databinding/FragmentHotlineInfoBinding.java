/*
 * Gives typed, final references to every view of the hotline request details layout that callers
 * need, including loading shimmers, a page reload section, the message views and a rating button.
 * Callers obtain an instance through inflate or bind. bind performs all lookups, binds the
 * included reload layout through its own binding, and either returns a fully populated instance or
 * throws naming the first missing view. Because every field is final and set in the private
 * constructor, a returned instance never changes and never holds a missing view.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.core.views.HistoryProgressView;
import ru.cyrodor.employee.ui.feedback.hotline.info.views.HotlineExpandableMessageView;
import ru.cyrodor.employee.ui.feedback.hotline.info.views.HotlineResponseView;

public final class FragmentHotlineInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete ConstraintLayout type; bind casts the root to this
   * type, so the layout root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final CircleImageButton closeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HotlineExpandableMessageView expandableMessage;

  @NonNull
  public final HotlineResponseView fullLengthMessage;

  @NonNull
  public final Barrier messageBottomBarrier;

  @NonNull
  public final ShimmerFrameLayout messageShimmer;

  /**
   * A ConstraintLayout helper that refers to other views by id; it is found and checked like any
   * other child, so the layout must contain it.
   */
  @NonNull
  public final Group messagesGroup;

  /**
   * A nested binding for an included layout; its children are reached through this object, not
   * through a plain View.
   */
  @NonNull
  public final IncludePageReloadBinding pageReload;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final ShimmerFrameLayout progressShimmer;

  @NonNull
  public final HistoryProgressView progressView;

  @NonNull
  public final ActionButton ratingButton;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned a non-null
   * view.
   */
  private FragmentHotlineInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull Barrier barrierTop,
      @NonNull CircleImageButton closeButton, @NonNull ConstraintLayout container,
      @NonNull HotlineExpandableMessageView expandableMessage,
      @NonNull HotlineResponseView fullLengthMessage, @NonNull Barrier messageBottomBarrier,
      @NonNull ShimmerFrameLayout messageShimmer, @NonNull Group messagesGroup,
      @NonNull IncludePageReloadBinding pageReload, @NonNull FrameLayout progress,
      @NonNull ShimmerFrameLayout progressShimmer, @NonNull HistoryProgressView progressView,
      @NonNull ActionButton ratingButton, @NonNull NestedScrollView scroll,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrierTop = barrierTop;
    this.closeButton = closeButton;
    this.container = container;
    this.expandableMessage = expandableMessage;
    this.fullLengthMessage = fullLengthMessage;
    this.messageBottomBarrier = messageBottomBarrier;
    this.messageShimmer = messageShimmer;
    this.messagesGroup = messagesGroup;
    this.pageReload = pageReload;
    this.progress = progress;
    this.progressShimmer = progressShimmer;
    this.progressView = progressView;
    this.ratingButton = ratingButton;
    this.scroll = scroll;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root's layout_ attributes are not turned into layout
   * params and the view comes back detached.
   */
  @NonNull
  public static FragmentHotlineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException from addView. A parent with
   * attachToParent false only supplies layout params for the root.
   */
  @NonNull
  public static FragmentHotlineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the returned view is the layout root that bind expects
    // rather than the parent; the optional attach happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_hotline_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotlineInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below names the first missing view.
    int id;
    // Lookups run in the same order as the constructor arguments. When several views are absent,
    // only the first in this sequence is reported; for example, if both back_button and title are
    // missing, the message names back_button.
    missingId: {
      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      id = R.id.expandable_message;
      HotlineExpandableMessageView expandableMessage = ViewBindings.findChildViewById(rootView, id);
      if (expandableMessage == null) {
        break missingId;
      }

      id = R.id.full_length_message;
      HotlineResponseView fullLengthMessage = ViewBindings.findChildViewById(rootView, id);
      if (fullLengthMessage == null) {
        break missingId;
      }

      id = R.id.message_bottom_barrier;
      Barrier messageBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (messageBottomBarrier == null) {
        break missingId;
      }

      id = R.id.message_shimmer;
      ShimmerFrameLayout messageShimmer = ViewBindings.findChildViewById(rootView, id);
      if (messageShimmer == null) {
        break missingId;
      }

      id = R.id.messages_group;
      Group messagesGroup = ViewBindings.findChildViewById(rootView, id);
      if (messagesGroup == null) {
        break missingId;
      }

      // Located as a plain View because it is the root of an included layout. The next step hands
      // it to that layout's own binding, which supplies the nested fields.
      id = R.id.page_reload;
      View pageReload = ViewBindings.findChildViewById(rootView, id);
      if (pageReload == null) {
        break missingId;
      }
      IncludePageReloadBinding binding_pageReload = IncludePageReloadBinding.bind(pageReload);

      id = R.id.progress;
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

      id = R.id.rating_button;
      ActionButton ratingButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingButton == null) {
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

      // Reached only when all sixteen lookups succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view exception.
      return new FragmentHotlineInfoBinding((ConstraintLayout) rootView, backButton, barrierTop,
          closeButton, container, expandableMessage, fullLengthMessage, messageBottomBarrier,
          messageShimmer, messagesGroup, binding_pageReload, progress, progressShimmer,
          progressView, ratingButton, scroll, title);
    }
    // id still holds the lookup that failed, so getResourceName yields its package-qualified
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
