/*
 * Binds the card-history month picker layout by inflating it into a required parent and finding
 * four children there: two guidelines, a ViewPager2 and a selected-background view. The parent
 * becomes the root that getRoot returns. bind requires all four children and throws a
 * NullPointerException naming the first id it cannot find. It makes no cast, so any view
 * containing these children can be bound.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.cyrodor.employee.R;

public final class ViewCardHistoryMonthPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final View selectedBg;

  @NonNull
  public final Guideline startGuide;

  /**
   * Private, so every instance comes from bind with all four references already checked as
   * non-null.
   */
  private ViewCardHistoryMonthPickerBinding(@NonNull View rootView, @NonNull Guideline endGuide,
      @NonNull ViewPager2 pager, @NonNull View selectedBg, @NonNull Guideline startGuide) {
    this.rootView = rootView;
    this.endGuide = endGuide;
    this.pager = pager;
    this.selectedBg = selectedBg;
    this.startGuide = startGuide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardHistoryMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message "parent" when no container is given.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent and parent is returned. That return value is unused,
    // and parent is bound directly.
    inflater.inflate(R.layout.view_card_history_month_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCardHistoryMonthPickerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      // end_guide is checked first and start_guide last, so a layout missing both guides reports
      // end_guide.
      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.selected_bg;
      // selectedBg is typed only as View, so any view type with this id is accepted.
      View selectedBg = ViewBindings.findChildViewById(rootView, id);
      if (selectedBg == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      // rootView is stored as passed, which after inflate is the caller's parent.
      return new ViewCardHistoryMonthPickerBinding(rootView, endGuide, pager, selectedBg,
          startGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
