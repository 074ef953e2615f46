/*
 * Binds a month picker list item whose layout is a single TextView, exposed both as the root and
 * as tv.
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

public final class ListItemCardMonthPickerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * tv and rootView are the same object, so a change made through either one shows through both.
   */
  @NonNull
  public final TextView tv;

  private ListItemCardMonthPickerBinding(@NonNull TextView rootView, @NonNull TextView tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCardMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCardMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the view is added to parent only when asked, which then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_card_month_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCardMonthPickerBinding bind(@NonNull View rootView) {
    // Without this check, both casts below would accept null and return a binding with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup; the root itself is the text view, so any other root class fails
    // this cast.
    TextView tv = (TextView) rootView;

    return new ListItemCardMonthPickerBinding((TextView) rootView, tv);
  }
}
