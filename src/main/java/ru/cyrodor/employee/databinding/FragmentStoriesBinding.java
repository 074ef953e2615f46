/*
 * Binds the stories screen. inflate loads R.layout.fragment_stories, bind finds thirteen views
 * under its root by id, and the private constructor stores them as final public fields next to the
 * root. Several fields use the app's own view classes, such as ActionButton, OffsetImageView,
 * SegmentedProgressView, StoryOverlayView and StoriesExpandButton. If a view of another class sits
 * at one of these ids, bind fails with a ClassCastException instead of the missing-view message.
 * The two text-and-button pairs, extraInfo with extraInfoButton and canteenExtraInfo with
 * canteenExtraInfoButton, are separate views with their own ids, and nothing here links them.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.core.views.OffsetImageView;
import ru.cyrodor.employee.ui.core.views.SegmentedProgressView;
import ru.cyrodor.employee.ui.core.views.StoryOverlayView;
import ru.cyrodor.employee.ui.homeScreen.views.StoriesExpandButton;

public final class FragmentStoriesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts it to ConstraintLayout, so the layout's root must be
   * one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton actionButton;

  @NonNull
  public final OffsetImageView bgImage;

  @NonNull
  public final TextView canteenExtraInfo;

  /**
   * The same StoriesExpandButton class as extraInfoButton, told apart only by its id.
   */
  @NonNull
  public final StoriesExpandButton canteenExtraInfoButton;

  @NonNull
  public final CardView card;

  @NonNull
  public final CircleImageButton closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView extraInfo;

  @NonNull
  public final StoriesExpandButton extraInfoButton;

  @NonNull
  public final StoryOverlayView overlay;

  @NonNull
  public final SegmentedProgressView progress;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind once every view has been found, so no argument is null.
   */
  private FragmentStoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton actionButton, @NonNull OffsetImageView bgImage,
      @NonNull TextView canteenExtraInfo, @NonNull StoriesExpandButton canteenExtraInfoButton,
      @NonNull CardView card, @NonNull CircleImageButton closeButton,
      @NonNull TextView description, @NonNull TextView extraInfo,
      @NonNull StoriesExpandButton extraInfoButton, @NonNull StoryOverlayView overlay,
      @NonNull SegmentedProgressView progress, @NonNull NestedScrollView scroll,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bgImage = bgImage;
    this.canteenExtraInfo = canteenExtraInfo;
    this.canteenExtraInfoButton = canteenExtraInfoButton;
    this.card = card;
    this.closeButton = closeButton;
    this.description = description;
    this.extraInfo = extraInfo;
    this.extraInfoButton = extraInfoButton;
    this.overlay = overlay;
    this.progress = progress;
    this.scroll = scroll;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached, and the caller is responsible for
    // adding it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only supplies layout params; parent must be non-null when
    // attachToParent is true, because it is then used for addView.
    View root = inflater.inflate(R.layout.fragment_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoriesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if overlay is missing,
    // id still holds R.id.overlay at the break, and progress, scroll and title are never looked
    // up.
    missingId: {
      id = R.id.action_button;
      // findChildViewById infers its return type from this variable, so a view of another class at
      // this id throws ClassCastException on this assignment rather than taking the missing-view
      // path.
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.bg_image;
      OffsetImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.canteen_extra_info;
      TextView canteenExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (canteenExtraInfo == null) {
        break missingId;
      }

      id = R.id.canteen_extra_info_button;
      StoriesExpandButton canteenExtraInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (canteenExtraInfoButton == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.close_button;
      CircleImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.extra_info;
      TextView extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
        break missingId;
      }

      id = R.id.extra_info_button;
      StoriesExpandButton extraInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoButton == null) {
        break missingId;
      }

      id = R.id.overlay;
      StoryOverlayView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progress;
      SegmentedProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      // Runs only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentStoriesBinding((ConstraintLayout) rootView, actionButton, bgImage,
          canteenExtraInfo, canteenExtraInfoButton, card, closeButton, description, extraInfo,
          extraInfoButton, overlay, progress, scroll, title);
    }
    // Converts the id saved before the failed lookup into its resource name, so the message names
    // the id entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
