/*
 * Gives typed access to the single text view of a dropdown item layout. The inflate overloads
 * build R.layout.dropdown_item_two_pit_standard and hand its root to bind, which finds text1 under
 * a FrameLayout root or throws naming the missing id.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class DropdownItemTwoPitStandardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView text1;

  private DropdownItemTwoPitStandardBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownItemTwoPitStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the root itself, so bind receives the item's own FrameLayout.
   * If attachToParent is true and parent is null, addView throws NullPointerException.
   */
  @NonNull
  public static DropdownItemTwoPitStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdown_item_two_pit_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one required view, a plain if check replaces a labelled early exit. The root must be
   * a FrameLayout, or the cast in the return throws ClassCastException once text1 has been found.
   */
  @NonNull
  public static DropdownItemTwoPitStandardBinding bind(@NonNull View rootView) {
    int id = R.id.text1;
    AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
    if (text1 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DropdownItemTwoPitStandardBinding((FrameLayout) rootView, text1);
  }
}
