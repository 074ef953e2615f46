/*
 * Holds typed references to the views of the include_events_info layout, so callers use fields
 * instead of repeated lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind finds twenty-three child IDs and wraps the four section title headers in
 * ListItemSectionTitleBinding. It then hands everything to the private constructor. bind either
 * returns an instance built from views it found, or throws before any instance exists.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;

public final class IncludeEventsInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is private, so callers reach it only
   * through that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group. Changing its visibility changes every view it references at once,
   * and descriptionGroup, photosGroup and videosGroup work the same way.
   */
  @NonNull
  public final Group addLaterGroup;

  /**
   * A nested binding rather than a View. The header's view is found by ID and then bound, so its
   * inner views are reached through this field; descriptionHeader, photosHeader and videosHeader
   * follow the same pattern.
   */
  @NonNull
  public final ListItemSectionTitleBinding commentsHeader;

  @NonNull
  public final RecyclerView commentsRecycler;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final Group descriptionGroup;

  @NonNull
  public final ListItemSectionTitleBinding descriptionHeader;

  @NonNull
  public final TextView emptyComments;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Guidelines only position other views in a ConstraintLayout and are not drawn, yet bind still
   * requires both of them like any other view.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final Group photosGroup;

  @NonNull
  public final ListItemSectionTitleBinding photosHeader;

  @NonNull
  public final RecyclerView photosList;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final MaterialCardView ratingCard;

  @NonNull
  public final ActionButton sendRatingBtn;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Group videosGroup;

  @NonNull
  public final ListItemSectionTitleBinding videosHeader;

  @NonNull
  public final RecyclerView videosList;

  /**
   * Private, so instances come only from bind, which has already null-checked every looked-up
   * view. The constructor only stores references and does no lookups of its own.
   */
  private IncludeEventsInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Group addLaterGroup,
      @NonNull ListItemSectionTitleBinding commentsHeader,
      @NonNull RecyclerView commentsRecycler, @NonNull TextView date,
      @NonNull TextView description, @NonNull Group descriptionGroup,
      @NonNull ListItemSectionTitleBinding descriptionHeader, @NonNull TextView emptyComments,
      @NonNull TextView eventTitle, @NonNull FragmentContainerView fragmentContainer,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ShapeableImageView image, @NonNull Group photosGroup,
      @NonNull ListItemSectionTitleBinding photosHeader, @NonNull RecyclerView photosList,
      @NonNull CircularProgressIndicator progress, @NonNull MaterialCardView ratingCard,
      @NonNull ActionButton sendRatingBtn, @NonNull TextView subtitle,
      @NonNull Group videosGroup, @NonNull ListItemSectionTitleBinding videosHeader,
      @NonNull RecyclerView videosList) {
    this.rootView = rootView;
    this.addLaterGroup = addLaterGroup;
    this.commentsHeader = commentsHeader;
    this.commentsRecycler = commentsRecycler;
    this.date = date;
    this.description = description;
    this.descriptionGroup = descriptionGroup;
    this.descriptionHeader = descriptionHeader;
    this.emptyComments = emptyComments;
    this.eventTitle = eventTitle;
    this.fragmentContainer = fragmentContainer;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.image = image;
    this.photosGroup = photosGroup;
    this.photosHeader = photosHeader;
    this.photosList = photosList;
    this.progress = progress;
    this.ratingCard = ratingCard;
    this.sendRatingBtn = sendRatingBtn;
    this.subtitle = subtitle;
    this.videosGroup = videosGroup;
    this.videosHeader = videosHeader;
    this.videosList = videosList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout parameters declared on the layout's root have no parent to be
   * resolved against. Use the three-argument overload when the container is known.
   */
  @NonNull
  public static IncludeEventsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEventsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout parameters and the
    // attaching happens below. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.include_events_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if an ID is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Looks up each ID in a fixed order inside the labelled block, and the first lookup that returns
   * null breaks out. At that point id still holds that ID. For example, if date is absent, the
   * checks from add_later_group through comments_recycler pass, id is set to R.id.date, and the
   * exception names that resource. rootView must be a ConstraintLayout, or the cast at the end
   * throws ClassCastException.
   */
  @NonNull
  public static IncludeEventsInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_later_group;
      // ViewBindings.findChildViewById searches the root's children rather than the root itself,
      // and returns null when no view has the ID.
      Group addLaterGroup = ViewBindings.findChildViewById(rootView, id);
      if (addLaterGroup == null) {
        break missingId;
      }

      id = R.id.comments_header;
      // Kept as a plain View because it is wrapped in a nested binding right after the null check.
      View commentsHeader = ViewBindings.findChildViewById(rootView, id);
      if (commentsHeader == null) {
        break missingId;
      }
      // Bound only after the null check, so ListItemSectionTitleBinding.bind is never handed null
      // here.
      ListItemSectionTitleBinding binding_commentsHeader = ListItemSectionTitleBinding.bind(commentsHeader);

      id = R.id.comments_recycler;
      RecyclerView commentsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (commentsRecycler == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_group;
      Group descriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (descriptionGroup == null) {
        break missingId;
      }

      id = R.id.description_header;
      View descriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHeader == null) {
        break missingId;
      }
      ListItemSectionTitleBinding binding_descriptionHeader = ListItemSectionTitleBinding.bind(descriptionHeader);

      id = R.id.empty_comments;
      TextView emptyComments = ViewBindings.findChildViewById(rootView, id);
      if (emptyComments == null) {
        break missingId;
      }

      id = R.id.event_title;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.photos_group;
      Group photosGroup = ViewBindings.findChildViewById(rootView, id);
      if (photosGroup == null) {
        break missingId;
      }

      id = R.id.photos_header;
      View photosHeader = ViewBindings.findChildViewById(rootView, id);
      if (photosHeader == null) {
        break missingId;
      }
      ListItemSectionTitleBinding binding_photosHeader = ListItemSectionTitleBinding.bind(photosHeader);

      id = R.id.photos_list;
      RecyclerView photosList = ViewBindings.findChildViewById(rootView, id);
      if (photosList == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rating_card;
      MaterialCardView ratingCard = ViewBindings.findChildViewById(rootView, id);
      if (ratingCard == null) {
        break missingId;
      }

      id = R.id.send_rating_btn;
      ActionButton sendRatingBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendRatingBtn == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.videos_group;
      Group videosGroup = ViewBindings.findChildViewById(rootView, id);
      if (videosGroup == null) {
        break missingId;
      }

      id = R.id.videos_header;
      View videosHeader = ViewBindings.findChildViewById(rootView, id);
      if (videosHeader == null) {
        break missingId;
      }
      ListItemSectionTitleBinding binding_videosHeader = ListItemSectionTitleBinding.bind(videosHeader);

      id = R.id.videos_list;
      RecyclerView videosList = ViewBindings.findChildViewById(rootView, id);
      if (videosList == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. This cast is the only place where the root's own
      // type is checked.
      return new IncludeEventsInfoBinding((ConstraintLayout) rootView, addLaterGroup,
          binding_commentsHeader, commentsRecycler, date, description, descriptionGroup,
          binding_descriptionHeader, emptyComments, eventTitle, fragmentContainer, guidelineEnd,
          guidelineStart, image, photosGroup, binding_photosHeader, photosList, progress,
          ratingCard, sendRatingBtn, subtitle, videosGroup, binding_videosHeader, videosList);
    }
    // id holds the last ID assigned before the break, which is the first one not found.
    // getResourceName turns it into a package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
