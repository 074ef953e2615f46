/*
 * Gives the onboarding screen typed access to the views of the fragment_onboarding layout, whose
 * root is a MotionLayout. Inflating goes through inflate, which builds the tree from the layout
 * resource and passes its root to bind. bind can also wrap a tree that already exists. It finds
 * thirteen descendants by ID in a fixed order, among them a ConstraintLayout that holds the main
 * content and a Barrier above the buttons. It builds an instance only after every lookup has
 * succeeded, and otherwise throws a NullPointerException naming the first ID it could not find.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.SegmentedProgressView;
import ru.cyrodor.employee.ui.core.views.StoryOverlayView;
import ru.cyrodor.employee.ui.core.views.bubble.BubbleCard;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ActionButton beginBtn;

  @NonNull
  public final Barrier buttonsTopBarrier;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final ActionButton nextBtn;

  @NonNull
  public final BubbleCard onboardingBubble1;

  @NonNull
  public final BubbleCard onboardingBubble2;

  @NonNull
  public final ImageView onboardingSphere1;

  @NonNull
  public final ImageView onboardingSphere2;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final SegmentedProgressView progress;

  @NonNull
  public final ActionButton skipBtn;

  @NonNull
  public final StoryOverlayView storyOverlay;

  /**
   * Private, so instances come only from bind; every argument has already been checked for null
   * there, and the fields are assigned once and never reassigned.
   */
  private FragmentOnboardingBinding(@NonNull MotionLayout rootView, @NonNull ActionButton beginBtn,
      @NonNull Barrier buttonsTopBarrier, @NonNull ImageSwitcher imageSwitcher,
      @NonNull ConstraintLayout mainContent, @NonNull ActionButton nextBtn,
      @NonNull BubbleCard onboardingBubble1, @NonNull BubbleCard onboardingBubble2,
      @NonNull ImageView onboardingSphere1, @NonNull ImageView onboardingSphere2,
      @NonNull TextView pageText, @NonNull SegmentedProgressView progress,
      @NonNull ActionButton skipBtn, @NonNull StoryOverlayView storyOverlay) {
    this.rootView = rootView;
    this.beginBtn = beginBtn;
    this.buttonsTopBarrier = buttonsTopBarrier;
    this.imageSwitcher = imageSwitcher;
    this.mainContent = mainContent;
    this.nextBtn = nextBtn;
    this.onboardingBubble1 = onboardingBubble1;
    this.onboardingBubble2 = onboardingBubble2;
    this.onboardingSphere1 = onboardingSphere1;
    this.onboardingSphere2 = onboardingSphere2;
    this.pageText = pageText;
    this.progress = progress;
    this.skipBtn = skipBtn;
    this.storyOverlay = storyOverlay;
  }

  /**
   * Returns the MotionLayout root itself, so callers can drive its transitions directly; this is
   * the only access to the private rootView field.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the inflated root has no parent layout params
   * until a caller adds it to a container.
   */
  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent only provides layout params
    // here, and the root is added to it by the explicit addView call.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; id is set before
    // each search, so after a break it holds exactly the ID that was missing.
    missingId: {
      id = R.id.begin_btn;
      // findChildViewById looks only below rootView and returns null for an absent ID, which is
      // what each null check below relies on.
      ActionButton beginBtn = ViewBindings.findChildViewById(rootView, id);
      if (beginBtn == null) {
        break missingId;
      }

      id = R.id.buttons_top_barrier;
      Barrier buttonsTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsTopBarrier == null) {
        break missingId;
      }

      id = R.id.image_switcher;
      ImageSwitcher imageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (imageSwitcher == null) {
        break missingId;
      }

      id = R.id.main_content;
      // A ConstraintLayout nested inside the MotionLayout root; it is looked up like any other
      // child and is not the object returned by getRoot.
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ActionButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.onboarding_bubble_1;
      BubbleCard onboardingBubble1 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBubble1 == null) {
        break missingId;
      }

      id = R.id.onboarding_bubble_2;
      BubbleCard onboardingBubble2 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBubble2 == null) {
        break missingId;
      }

      id = R.id.onboarding_sphere_1;
      ImageView onboardingSphere1 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSphere1 == null) {
        break missingId;
      }

      id = R.id.onboarding_sphere_2;
      ImageView onboardingSphere2 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSphere2 == null) {
        break missingId;
      }

      id = R.id.page_text;
      TextView pageText = ViewBindings.findChildViewById(rootView, id);
      if (pageText == null) {
        break missingId;
      }

      id = R.id.progress;
      // The generic lookup is cast to the type of this local, so a view of another class under
      // R.id.progress would fail with ClassCastException rather than return null.
      SegmentedProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      ActionButton skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.story_overlay;
      StoryOverlayView storyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (storyOverlay == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups have succeeded; the cast requires the root passed to
      // bind to be a MotionLayout.
      return new FragmentOnboardingBinding((MotionLayout) rootView, beginBtn, buttonsTopBarrier,
          imageSwitcher, mainContent, nextBtn, onboardingBubble1, onboardingBubble2,
          onboardingSphere1, onboardingSphere2, pageText, progress, skipBtn, storyOverlay);
    }
    // Maps the failing numeric ID to its resource name, so the exception message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
