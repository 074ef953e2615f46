/*
 * Binds a filter layout: a LinearLayout root holding a calendar button card, a dates label, a
 * close image, an inner LinearLayout and a segmented toggle. inflate makes the tree and hands its
 * root to bind. bind finds the five ids in order and either returns a binding or throws with the
 * first absent id. Every field is final and set once in the private constructor.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.SegmentedToggleButton;

public final class IncludeEventDefaultFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView calendarButton;

  @NonNull
  public final TextView calendarDates;

  @NonNull
  public final ImageView calendarDatesClose;

  /**
   * This view is found by its own id beneath the root, so it is a different object from rootView
   * even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout calendarDatesContainer;

  @NonNull
  public final SegmentedToggleButton defaultSegmentedBtn;

  private IncludeEventDefaultFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView calendarButton, @NonNull TextView calendarDates,
      @NonNull ImageView calendarDatesClose, @NonNull LinearLayout calendarDatesContainer,
      @NonNull SegmentedToggleButton defaultSegmentedBtn) {
    this.rootView = rootView;
    this.calendarButton = calendarButton;
    this.calendarDates = calendarDates;
    this.calendarDatesClose = calendarDatesClose;
    this.calendarDatesContainer = calendarDatesContainer;
    this.defaultSegmentedBtn = defaultSegmentedBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEventDefaultFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEventDefaultFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params, but attaching happens only in the next step.
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.include_event_default_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEventDefaultFiltersBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, leaves the block with its id.
    int id;
    // The order is calendar_button, calendar_dates, calendar_dates_close,
    // calendar_dates_container, default_segmented_btn. The first null among these is the one
    // reported.
    missingId: {
      id = R.id.calendar_button;
      MaterialCardView calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.calendar_dates;
      TextView calendarDates = ViewBindings.findChildViewById(rootView, id);
      if (calendarDates == null) {
        break missingId;
      }

      id = R.id.calendar_dates_close;
      ImageView calendarDatesClose = ViewBindings.findChildViewById(rootView, id);
      if (calendarDatesClose == null) {
        break missingId;
      }

      id = R.id.calendar_dates_container;
      // findChildViewById returns whatever type the variable asks for. A view with this id that is
      // not a LinearLayout therefore throws ClassCastException here instead of reaching the
      // missing-id branch.
      LinearLayout calendarDatesContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarDatesContainer == null) {
        break missingId;
      }

      id = R.id.default_segmented_btn;
      SegmentedToggleButton defaultSegmentedBtn = ViewBindings.findChildViewById(rootView, id);
      if (defaultSegmentedBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new IncludeEventDefaultFiltersBinding((LinearLayout) rootView, calendarButton,
          calendarDates, calendarDatesClose, calendarDatesContainer, defaultSegmentedBtn);
    }
    // id still holds the last id tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
