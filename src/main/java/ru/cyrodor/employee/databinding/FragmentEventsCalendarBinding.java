/*
 * Wraps the events calendar layout and exposes a ConstraintLayout Group, a calendar view, a choose
 * button, a close button and a week-day legend as typed fields. Each inflate path inflates the
 * layout and calls bind. bind searches for the five views one after another and stops at the first
 * absent one. A binding is produced only when all five are found, so callers never see a null
 * field.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.kizitonwose.calendar.view.CalendarView;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.events.list.view.CalendarWeekDayLegend;

/**
 * Binds fragment_events_calendar, whose root is a ConstraintLayout. Every child view
 * (actionBtnGroup, calendar, chooseButton, closeButton and weekDayLegend) must be present, or bind
 * throws.
 */
public final class FragmentEventsCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up like any other child even though a Group is a ConstraintLayout helper rather than a
   * visible widget.
   */
  @NonNull
  public final Group actionBtnGroup;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final MaterialButton chooseButton;

  /**
   * Uses the project's CircleImageButton type, so the layout's close_button must be that class for
   * the typed lookup to hold.
   */
  @NonNull
  public final CircleImageButton closeButton;

  @NonNull
  public final CalendarWeekDayLegend weekDayLegend;

  private FragmentEventsCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group actionBtnGroup, @NonNull CalendarView calendar,
      @NonNull MaterialButton chooseButton, @NonNull CircleImageButton closeButton,
      @NonNull CalendarWeekDayLegend weekDayLegend) {
    this.rootView = rootView;
    this.actionBtnGroup = actionBtnGroup;
    this.calendar = calendar;
    this.chooseButton = chooseButton;
    this.closeButton = closeButton;
    this.weekDayLegend = weekDayLegend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent and no attaching, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is given. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_events_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order is action_btn_group, calendar, choose_button, close_button,
      // week_day_legend. Only the first missing id is reported; for example, if both calendar and
      // close_button are absent, the message names calendar.
      id = R.id.action_btn_group;
      Group actionBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionBtnGroup == null) {
        break missingId;
      }

      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.choose_button;
      MaterialButton chooseButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      CircleImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.week_day_legend;
      CalendarWeekDayLegend weekDayLegend = ViewBindings.findChildViewById(rootView, id);
      if (weekDayLegend == null) {
        break missingId;
      }

      // All five lookups succeeded, so every field passed here is non-null. The root cast throws
      // if the layout's root is not a ConstraintLayout.
      return new FragmentEventsCalendarBinding((ConstraintLayout) rootView, actionBtnGroup,
          calendar, chooseButton, closeButton, weekDayLegend);
    }
    // id still holds the value set just before the failing lookup, and getResourceName maps it to
    // a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
