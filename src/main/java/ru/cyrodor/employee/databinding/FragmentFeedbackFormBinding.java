/*
 * Binds the views of the fragment_feedback_form layout to typed final fields, so a screen can
 * reach its buttons, checkbox, texts, groups, barriers, list and shimmer without repeated lookups.
 * Either inflate overload turns the layout into a view tree and hands its root to bind. bind looks
 * up each required child by id in a fixed order and then either builds the binding or throws,
 * naming the first id it could not find. The binding holds only view references and keeps no other
 * state.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

/**
 * Instances come only from bind, so every public field has already passed its null check and
 * refers to a view inside the same tree.
 */
public final class FragmentFeedbackFormBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to ConstraintLayout, so a layout with a different
   * root type fails with a ClassCastException rather than producing a binding.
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
  public final AppCompatCheckBox check;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Barrier feedbackFormBarrier;

  @NonNull
  public final View feedbackFormBg;

  @NonNull
  public final Group feedbackFormGroup;

  /**
   * Same object as rootView. bind takes it from the cast root rather than from a child lookup, so
   * it is never a separate view.
   */
  @NonNull
  public final ConstraintLayout frameContainer;

  @NonNull
  public final Group groupContent;

  @NonNull
  public final View infoBg;

  @NonNull
  public final TextView infoDescription;

  @NonNull
  public final Group infoGroup;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final TextView licence;

  @NonNull
  public final Group licenceCheckGroup;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ActionButton sendButton;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private so that bind, which checks each looked-up child against null first, is the only way
   * in. The constructor just stores the references.
   */
  private FragmentFeedbackFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull Barrier barrier,
      @NonNull Barrier barrierTop, @NonNull AppCompatCheckBox check,
      @NonNull ConstraintLayout container, @NonNull Barrier feedbackFormBarrier,
      @NonNull View feedbackFormBg, @NonNull Group feedbackFormGroup,
      @NonNull ConstraintLayout frameContainer, @NonNull Group groupContent, @NonNull View infoBg,
      @NonNull TextView infoDescription, @NonNull Group infoGroup, @NonNull TextView infoTitle,
      @NonNull TextView licence, @NonNull Group licenceCheckGroup, @NonNull RecyclerView recycler,
      @NonNull ActionButton sendButton, @NonNull ShimmerFrameLayout shimmer,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrier = barrier;
    this.barrierTop = barrierTop;
    this.check = check;
    this.container = container;
    this.feedbackFormBarrier = feedbackFormBarrier;
    this.feedbackFormBg = feedbackFormBg;
    this.feedbackFormGroup = feedbackFormGroup;
    this.frameContainer = frameContainer;
    this.groupContent = groupContent;
    this.infoBg = infoBg;
    this.infoDescription = infoDescription;
    this.infoGroup = infoGroup;
    this.infoTitle = infoTitle;
    this.licence = licence;
    this.licenceCheckGroup = licenceCheckGroup;
    this.recycler = recycler;
    this.sendButton = sendButton;
    this.shimmer = shimmer;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Returns the root captured in bind, which is the top of the inflated tree. Repeated calls give
   * the same instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentFeedbackFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when the caller asked to attach. The parent can still supply
    // layout params, and inflate returns the layout root itself rather than the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.fragment_feedback_form, parent, false);
    // The attach is done here by hand, so a true attachToParent requires a non-null parent or
    // addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that already holds this layout. id is updated before each lookup, so a
   * break leaves it set to the view that was not found. For example, if back_button is found but
   * barrier is not, id still holds R.id.barrier, the error names barrier, and no later ids are
   * searched.
   */
  @NonNull
  public static FragmentFeedbackFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Labeled block: the normal exit is the return inside it, and only a break reaches the error
    // code after it.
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

      id = R.id.check;
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.feedback_form_barrier;
      Barrier feedbackFormBarrier = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFormBarrier == null) {
        break missingId;
      }

      id = R.id.feedback_form_bg;
      View feedbackFormBg = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFormBg == null) {
        break missingId;
      }

      id = R.id.feedback_form_group;
      Group feedbackFormGroup = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFormGroup == null) {
        break missingId;
      }

      // The root itself stands for frameContainer, so no lookup or null check is needed. A root
      // that is not a ConstraintLayout throws a ClassCastException here, before the remaining ids
      // are checked.
      ConstraintLayout frameContainer = (ConstraintLayout) rootView;

      id = R.id.groupContent;
      Group groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.info_bg;
      View infoBg = ViewBindings.findChildViewById(rootView, id);
      if (infoBg == null) {
        break missingId;
      }

      id = R.id.info_description;
      TextView infoDescription = ViewBindings.findChildViewById(rootView, id);
      if (infoDescription == null) {
        break missingId;
      }

      id = R.id.info_group;
      Group infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.licence;
      TextView licence = ViewBindings.findChildViewById(rootView, id);
      if (licence == null) {
        break missingId;
      }

      id = R.id.licence_check_group;
      Group licenceCheckGroup = ViewBindings.findChildViewById(rootView, id);
      if (licenceCheckGroup == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.send_button;
      ActionButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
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

      // Reached only when every lookup above succeeded. The root is cast again for the private
      // rootView field.
      return new FragmentFeedbackFormBinding((ConstraintLayout) rootView, backButton, barrier,
          barrierTop, check, container, feedbackFormBarrier, feedbackFormBg, feedbackFormGroup,
          frameContainer, groupContent, infoBg, infoDescription, infoGroup, infoTitle, licence,
          licenceCheckGroup, recycler, sendButton, shimmer, subtitle, title);
    }
    // Turns the numeric id left by the break into its full resource name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, which keeps the @NonNull promise on
    // every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
