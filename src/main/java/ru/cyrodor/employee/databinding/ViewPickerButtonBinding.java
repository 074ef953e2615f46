/*
 * Gives typed access to the picker button layout: two arrow images, a ViewPager2, an extraInfo
 * text and the extraInfoGroup Group. inflate attaches the layout's views to the caller's parent
 * and returns bind(parent); bind finds the five views by id and builds the binding through the
 * private constructor only when all are found.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.cyrodor.employee.R;

/**
 * Binds view_picker_button. Its views are added straight into the FrameLayout passed to inflate, so
 * the root is that parent, kept as a plain View. Every child view (arrowNext, arrowPrev, extraInfo,
 * extraInfoGroup and pager) must be present, or bind throws.
 */
public final class ViewPickerButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final ImageView arrowPrev;

  @NonNull
  public final TextView extraInfo;

  /**
   * A ConstraintLayout Group; its visibility is passed to each view it references, so hiding it
   * hides those views as a set.
   */
  @NonNull
  public final Group extraInfoGroup;

  /**
   * ViewPager2 shows no pages until an adapter is set on it, and this binding sets none.
   */
  @NonNull
  public final ViewPager2 pager;

  private ViewPickerButtonBinding(@NonNull View rootView, @NonNull ImageView arrowNext,
      @NonNull ImageView arrowPrev, @NonNull TextView extraInfo, @NonNull Group extraInfoGroup,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.arrowNext = arrowNext;
    this.arrowPrev = arrowPrev;
    this.extraInfo = extraInfo;
    this.extraInfoGroup = extraInfoGroup;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPickerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent; the returned view is ignored since bind reads from parent.
    inflater.inflate(R.layout.view_picker_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPickerButtonBinding bind(@NonNull View rootView) {
    int id;
    // The order below fixes which id is reported: arrowNext is checked first, so with both arrows
    // missing the message names arrow_next.
    missingId: {
      id = R.id.arrow_next;
      ImageView arrowNext = ViewBindings.findChildViewById(rootView, id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.arrow_prev;
      ImageView arrowPrev = ViewBindings.findChildViewById(rootView, id);
      if (arrowPrev == null) {
        break missingId;
      }

      id = R.id.extra_info;
      TextView extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
        break missingId;
      }

      id = R.id.extra_info_group;
      Group extraInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoGroup == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ViewPickerButtonBinding(rootView, arrowNext, arrowPrev, extraInfo, extraInfoGroup,
          pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
