/*
 * Binds the weekday legend list item, whose root is a single TextView with no child views to look
 * up, so the binding only wraps that view as its root.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.employee.R;

public final class ListItemWeekdayLegendBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemWeekdayLegendBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWeekdayLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWeekdayLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_weekday_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWeekdayLegendBinding bind(@NonNull View rootView) {
    // No id lookups happen here, so a null root is rejected explicitly, with an exception naming
    // the parameter, instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView fails this cast.
    return new ListItemWeekdayLegendBinding((TextView) rootView);
  }
}
