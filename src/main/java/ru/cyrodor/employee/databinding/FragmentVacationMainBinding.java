/*
 * Wraps the vacation screen's view tree, whose root is a ConstraintLayout, in an object with one
 * typed field for each id-bearing view. The inflate overloads build the tree and pass its root to
 * bind. bind finds each view by id, turns the four included sub-layouts into their own binding
 * objects, and then either returns a complete binding or throws, naming the first id it could not
 * find. All fields are final and set once in the private constructor, so a binding always refers
 * to one view tree. Callers obtain a binding only through inflate or bind.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.core.views.picker.SwipePickerButton;
import ru.cyrodor.employee.ui.homeScreen.views.MenuButton;
import ru.cyrodor.employee.ui.vacation.main.views.UndistributedDaysTooltipView;
import ru.cyrodor.employee.ui.vacation.main.views.VacationAveragePayCard;
import ru.cyrodor.employee.ui.vacation.main.views.VacationInfoView;

public final class FragmentVacationMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VacationAveragePayCard averagePayCard;

  @NonNull
  public final CircleImageButton backButton;

  /**
   * The barriers and the guideline position other views inside the ConstraintLayout and hold no
   * content of their own.
   */
  @NonNull
  public final Barrier bottomBarrier;

  /**
   * This holds a binding object rather than a view. The binding's root is the view found under the
   * cabinet_not_found id.
   */
  @NonNull
  public final IncludeCabinetNotFoundBinding cabinetNotFound;

  @NonNull
  public final Guideline cabinetNotFoundGuideline;

  /**
   * Like reschedule, this is a ListItemDocumentsBinding. The two wrap different included views
   * that share one layout and are told apart only by their ids.
   */
  @NonNull
  public final ListItemDocumentsBinding document;

  @NonNull
  public final MenuButton history;

  @NonNull
  public final VacationInfoView info;

  @NonNull
  public final IncludeOnscreenNotificationBinding notification;

  @NonNull
  public final SwipePickerButton picker;

  @NonNull
  public final ListItemDocumentsBinding reschedule;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView title;

  @NonNull
  public final UndistributedDaysTooltipView tooltipCard;

  @NonNull
  public final Barrier topBarrier;

  /**
   * The constructor makes no checks and relies on bind having found every view first.
   */
  private FragmentVacationMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull VacationAveragePayCard averagePayCard, @NonNull CircleImageButton backButton,
      @NonNull Barrier bottomBarrier, @NonNull IncludeCabinetNotFoundBinding cabinetNotFound,
      @NonNull Guideline cabinetNotFoundGuideline, @NonNull ListItemDocumentsBinding document,
      @NonNull MenuButton history, @NonNull VacationInfoView info,
      @NonNull IncludeOnscreenNotificationBinding notification, @NonNull SwipePickerButton picker,
      @NonNull ListItemDocumentsBinding reschedule, @NonNull NestedScrollView scroll,
      @NonNull TextView title, @NonNull UndistributedDaysTooltipView tooltipCard,
      @NonNull Barrier topBarrier) {
    this.rootView = rootView;
    this.averagePayCard = averagePayCard;
    this.backButton = backButton;
    this.bottomBarrier = bottomBarrier;
    this.cabinetNotFound = cabinetNotFound;
    this.cabinetNotFoundGuideline = cabinetNotFoundGuideline;
    this.document = document;
    this.history = history;
    this.info = info;
    this.notification = notification;
    this.picker = picker;
    this.reschedule = reschedule;
    this.scroll = scroll;
    this.title = title;
    this.tooltipCard = tooltipCard;
    this.topBarrier = topBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVacationMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVacationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater builds layout params from the
    // parent but leaves the adding to the next step. If attachToParent is true while parent is
    // null, the call fails at parent.addView.
    View root = inflater.inflate(R.layout.fragment_vacation_main, parent, false);
    if (attachToParent) {
      // The root is added as the parent's last child before bind runs, so bind sees the same root
      // either way.
      parent.addView(root);
    }
    // For example, inflate(inflater, container, true) returns a binding whose getRoot() is now
    // container's last child.
    return bind(root);
  }

  @NonNull
  public static FragmentVacationMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, leaves the block with its id.
    int id;
    // Lookups run in this fixed order. If both back_button and title are absent, back_button is
    // the one reported.
    missingId: {
      id = R.id.average_pay_card;
      VacationAveragePayCard averagePayCard = ViewBindings.findChildViewById(rootView, id);
      if (averagePayCard == null) {
        break missingId;
      }

      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.cabinet_not_found;
      View cabinetNotFound = ViewBindings.findChildViewById(rootView, id);
      if (cabinetNotFound == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found. If its own bind throws, that exception
      // leaves this method before the later ids are checked. That bind casts to LinearLayout, so
      // the include's root must be one.
      IncludeCabinetNotFoundBinding binding_cabinetNotFound = IncludeCabinetNotFoundBinding.bind(cabinetNotFound);

      id = R.id.cabinet_not_found_guideline;
      Guideline cabinetNotFoundGuideline = ViewBindings.findChildViewById(rootView, id);
      if (cabinetNotFoundGuideline == null) {
        break missingId;
      }

      id = R.id.document;
      View document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }
      // The same layout is used twice: this binding and binding_reschedule are separate
      // ListItemDocumentsBinding objects.
      ListItemDocumentsBinding binding_document = ListItemDocumentsBinding.bind(document);

      id = R.id.history;
      MenuButton history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.info;
      VacationInfoView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.notification;
      View notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }
      IncludeOnscreenNotificationBinding binding_notification = IncludeOnscreenNotificationBinding.bind(notification);

      id = R.id.picker;
      SwipePickerButton picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.reschedule;
      View reschedule = ViewBindings.findChildViewById(rootView, id);
      if (reschedule == null) {
        break missingId;
      }
      ListItemDocumentsBinding binding_reschedule = ListItemDocumentsBinding.bind(reschedule);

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

      id = R.id.tooltip_card;
      UndistributedDaysTooltipView tooltipCard = ViewBindings.findChildViewById(rootView, id);
      if (tooltipCard == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // Reaching this point means all fifteen lookups succeeded. The layout root must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentVacationMainBinding((ConstraintLayout) rootView, averagePayCard,
          backButton, bottomBarrier, binding_cabinetNotFound, cabinetNotFoundGuideline,
          binding_document, history, info, binding_notification, picker, binding_reschedule, scroll,
          title, tooltipCard, topBarrier);
    }
    // id still holds the value set just before the failed break. getResourceName turns it into a
    // package:id/entry style name, for example one ending in id/tooltip_card when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned. The failure surfaces as a NullPointerException that
    // carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
