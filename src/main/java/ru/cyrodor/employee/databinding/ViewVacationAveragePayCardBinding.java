/*
 * Gives typed, non-null access to seven views of a layout added into a caller's card: a divider, a
 * label used as a button, a content container, a reload icon, a shimmer layout and two labels.
 * inflate attaches the layout and then binds the card. bind looks up the children in alphabetical
 * field order and stops at the first that is absent.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;

/**
 * Binds view_vacation_average_pay_card. Its views are added straight into the MaterialCardView
 * passed to inflate, so the root is that parent, kept as a plain View. Every child view
 * (bottomDivider, button, container, reloadBtn, shimmer, subtitle and title) must be present, or
 * bind throws.
 */
public final class ViewVacationAveragePayCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Held as a plain View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView button;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView reloadBtn;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, and the only caller is bind, after all seven lookups returned non-null.
   */
  private ViewVacationAveragePayCardBinding(@NonNull View rootView, @NonNull View bottomDivider,
      @NonNull TextView button, @NonNull ConstraintLayout container, @NonNull ImageView reloadBtn,
      @NonNull ShimmerFrameLayout shimmer, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.button = button;
    this.container = container;
    this.reloadBtn = reloadBtn;
    this.shimmer = shimmer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVacationAveragePayCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this turns a null parent from Java into a
    // NullPointerException with the message "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes LayoutInflater attach the views to it, so the parent ends up holding
    // them and is what bind searches.
    inflater.inflate(R.layout.view_vacation_average_pay_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVacationAveragePayCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so a break leaves it on the failing view. If only shimmer is
    // absent, the four earlier lookups succeed, subtitle and title are skipped, and the message
    // ends in id/shimmer.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      ImageView reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewVacationAveragePayCardBinding(rootView, bottomDivider, button, container,
          reloadBtn, shimmer, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
