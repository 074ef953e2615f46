/*
 * Binds one calendar day cell: a FrameLayout root with a CalendarContSelectionView, a day TextView
 * and a plain View with id selected_date_bg. inflate builds the cell and delegates to bind. bind
 * requires all three children and throws, naming the first one it cannot find.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.events.list.view.CalendarContSelectionView;

public final class ListItemCalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CalendarContSelectionView continuousBg;

  @NonNull
  public final TextView dayTv;

  /**
   * The field is typed as plain View, so only View-level properties such as visibility or
   * background are reachable without a cast.
   */
  @NonNull
  public final View selectedDateBg;

  private ListItemCalendarDayBinding(@NonNull FrameLayout rootView,
      @NonNull CalendarContSelectionView continuousBg, @NonNull TextView dayTv,
      @NonNull View selectedDateBg) {
    this.rootView = rootView;
    this.continuousBg = continuousBg;
    this.dayTv = dayTv;
    this.selectedDateBg = selectedDateBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; the optional attach below requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCalendarDayBinding bind(@NonNull View rootView) {
    // The lookup order is continuous_bg, day_tv, selected_date_bg. If day_tv is absent,
    // continuous_bg has already been found, selected_date_bg is never searched, and the exception
    // names day_tv.
    int id;
    missingId: {
      id = R.id.continuous_bg;
      CalendarContSelectionView continuousBg = ViewBindings.findChildViewById(rootView, id);
      if (continuousBg == null) {
        break missingId;
      }

      id = R.id.day_tv;
      TextView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.selected_date_bg;
      View selectedDateBg = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateBg == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a non-FrameLayout root fails here
      // with ClassCastException.
      return new ListItemCalendarDayBinding((FrameLayout) rootView, continuousBg, dayTv,
          selectedDateBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
