/*
 * Binds the vacation request form. inflate loads R.layout.fragment_vacation_create, and bind finds
 * thirteen views under the root by id and passes them to the private constructor, which stores
 * them as final fields. startPeriod and endPeriod are two separate
 * ListItemVacationPeriodSelectorBinding objects, each bound from its own included view. Each one
 * therefore has its own set of the selector's views, and code that fills one leaves the other
 * untouched. If any expected id is absent, bind throws, naming the first missing id in the order
 * the lookups run.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentVacationCreateBinding implements ViewBinding {
  /**
   * Reached through getRoot; bind casts it to ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView cardSubtitle;

  @NonNull
  public final TextView cardTitle;

  /**
   * Built from the view at R.id.end_period; it is distinct from startPeriod even though the two
   * share a type.
   */
  @NonNull
  public final ListItemVacationPeriodSelectorBinding endPeriod;

  @NonNull
  public final TextView formTitle;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View infoBackgroundView;

  @NonNull
  public final ActionButton sendBtn;

  @NonNull
  public final ListItemVacationPeriodSelectorBinding startPeriod;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind after all lookups succeed, so every argument is non-null.
   */
  private FragmentVacationCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull Barrier barrier, @NonNull Space bottomSpace,
      @NonNull TextView cardSubtitle, @NonNull TextView cardTitle,
      @NonNull ListItemVacationPeriodSelectorBinding endPeriod, @NonNull TextView formTitle,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull View infoBackgroundView, @NonNull ActionButton sendBtn,
      @NonNull ListItemVacationPeriodSelectorBinding startPeriod, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrier = barrier;
    this.bottomSpace = bottomSpace;
    this.cardSubtitle = cardSubtitle;
    this.cardTitle = cardTitle;
    this.endPeriod = endPeriod;
    this.formTitle = formTitle;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.infoBackgroundView = infoBackgroundView;
    this.sendBtn = sendBtn;
    this.startPeriod = startPeriod;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVacationCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns a detached root that the caller must add to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVacationCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; parent must be non-null
    // when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_vacation_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVacationCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is saved before its lookup, so the break carries out the id of the first missing
    // view. If send_btn and title are both absent, the message names send_btn, and title is never
    // looked up.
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

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      TextView cardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.end_period;
      // Fetched as a plain View because it is only handed to
      // ListItemVacationPeriodSelectorBinding.bind to build the nested binding.
      View endPeriod = ViewBindings.findChildViewById(rootView, id);
      if (endPeriod == null) {
        break missingId;
      }
      ListItemVacationPeriodSelectorBinding binding_endPeriod = ListItemVacationPeriodSelectorBinding.bind(endPeriod);

      id = R.id.form_title;
      TextView formTitle = ViewBindings.findChildViewById(rootView, id);
      if (formTitle == null) {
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

      // Looked up by R.id.infoBackgroundView exactly as written in the layout, so renaming that id
      // means renaming it here too.
      id = R.id.infoBackgroundView;
      View infoBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (infoBackgroundView == null) {
        break missingId;
      }

      id = R.id.send_btn;
      ActionButton sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.start_period;
      View startPeriod = ViewBindings.findChildViewById(rootView, id);
      if (startPeriod == null) {
        break missingId;
      }
      // Bound separately from endPeriod, from the view at R.id.start_period, giving a second,
      // independent nested binding.
      ListItemVacationPeriodSelectorBinding binding_startPeriod = ListItemVacationPeriodSelectorBinding.bind(startPeriod);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, in which endPeriod comes before
      // startPeriod. Both have the same type, so the compiler would not catch the two being
      // swapped.
      return new FragmentVacationCreateBinding((ConstraintLayout) rootView, backButton, barrier,
          bottomSpace, cardSubtitle, cardTitle, binding_endPeriod, formTitle, guidelineEnd,
          guidelineStart, infoBackgroundView, sendBtn, binding_startPeriod, title);
    }
    // Turns the saved id into its resource name, so the exception names the missing entry rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
