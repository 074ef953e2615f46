/*
 * Gives typed access to the views of the vacation pay calculator dialog layout so callers can
 * reach them without repeated lookups. Both inflate overloads create the layout from
 * R.layout.dialog_vacation_pay_calculator and pass the new root to bind. bind looks up each of the
 * sixteen child views by id in a fixed order and builds an instance only when all of them are
 * found. Otherwise it throws a NullPointerException naming the first missing id, so a caller never
 * gets a partly filled binding. Every field is final and is set once in the private constructor.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class DialogVacationPayCalculatorBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached through getRoot, which returns it with
   * its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView averagePaySubtitle;

  @NonNull
  public final TextView averagePayValue;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final CircleImageButton closeButton;

  @NonNull
  public final TextInputEditText daysEditText;

  @NonNull
  public final TextInputLayout daysInputLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView equals;

  @NonNull
  public final Barrier inputBottomBarrier;

  @NonNull
  public final ImageView multiply;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  @NonNull
  public final Barrier totalBarrier;

  @NonNull
  public final View totalDivider;

  /**
   * A ConstraintLayout Group applies a change to its visibility to every view it references, so
   * several views can be shown or hidden with one call on this field.
   */
  @NonNull
  public final Group totalGroup;

  @NonNull
  public final TextView vacationDaysSubtitle;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup returned a
   * non-null view.
   */
  private DialogVacationPayCalculatorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView averagePaySubtitle, @NonNull TextView averagePayValue,
      @NonNull MaterialCardView card, @NonNull CircleImageButton closeButton,
      @NonNull TextInputEditText daysEditText, @NonNull TextInputLayout daysInputLayout,
      @NonNull TextView description, @NonNull ImageView equals,
      @NonNull Barrier inputBottomBarrier, @NonNull ImageView multiply, @NonNull TextView title,
      @NonNull TextView total, @NonNull Barrier totalBarrier, @NonNull View totalDivider,
      @NonNull Group totalGroup, @NonNull TextView vacationDaysSubtitle) {
    this.rootView = rootView;
    this.averagePaySubtitle = averagePaySubtitle;
    this.averagePayValue = averagePayValue;
    this.card = card;
    this.closeButton = closeButton;
    this.daysEditText = daysEditText;
    this.daysInputLayout = daysInputLayout;
    this.description = description;
    this.equals = equals;
    this.inputBottomBarrier = inputBottomBarrier;
    this.multiply = multiply;
    this.title = title;
    this.total = total;
    this.totalBarrier = totalBarrier;
    this.totalDivider = totalDivider;
    this.totalGroup = totalGroup;
    this.vacationDaysSubtitle = vacationDaysSubtitle;
  }

  /**
   * Returns the same RelativeLayout that bind received, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so no parent-generated layout params are applied and the view
   * stays detached until the caller adds it.
   */
  @NonNull
  public static DialogVacationPayCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with false and adds the root afterwards, so bind gets the layout's own root;
   * inflating attached would return the parent instead. parent is still passed so the root gets
   * layout params built by it. If attachToParent is true and parent is null, addView throws
   * NullPointerException.
   */
  @NonNull
  public static DialogVacationPayCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vacation_pay_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored in id before its lookup, so when the block is left, id names exactly the
   * view that failed. Example: if both close_button and total are absent, the lookups stop at
   * close_button and only that name reaches the message. A root that is not a RelativeLayout
   * passes every lookup but then fails at the cast with ClassCastException.
   */
  @NonNull
  public static DialogVacationPayCalculatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.average_pay_subtitle;
      TextView averagePaySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (averagePaySubtitle == null) {
        break missingId;
      }

      id = R.id.average_pay_value;
      TextView averagePayValue = ViewBindings.findChildViewById(rootView, id);
      if (averagePayValue == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.close_button;
      CircleImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.days_edit_text;
      TextInputEditText daysEditText = ViewBindings.findChildViewById(rootView, id);
      if (daysEditText == null) {
        break missingId;
      }

      id = R.id.days_input_layout;
      TextInputLayout daysInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysInputLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.equals;
      ImageView equals = ViewBindings.findChildViewById(rootView, id);
      if (equals == null) {
        break missingId;
      }

      id = R.id.input_bottom_barrier;
      Barrier inputBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (inputBottomBarrier == null) {
        break missingId;
      }

      id = R.id.multiply;
      ImageView multiply = ViewBindings.findChildViewById(rootView, id);
      if (multiply == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_barrier;
      Barrier totalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (totalBarrier == null) {
        break missingId;
      }

      id = R.id.total_divider;
      View totalDivider = ViewBindings.findChildViewById(rootView, id);
      if (totalDivider == null) {
        break missingId;
      }

      id = R.id.total_group;
      Group totalGroup = ViewBindings.findChildViewById(rootView, id);
      if (totalGroup == null) {
        break missingId;
      }

      id = R.id.vacation_days_subtitle;
      TextView vacationDaysSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (vacationDaysSubtitle == null) {
        break missingId;
      }

      return new DialogVacationPayCalculatorBinding((RelativeLayout) rootView, averagePaySubtitle,
          averagePayValue, card, closeButton, daysEditText, daysInputLayout, description, equals,
          inputBottomBarrier, multiply, title, total, totalBarrier, totalDivider, totalGroup,
          vacationDaysSubtitle);
    }
    // getResourceName turns the int id into its package:type/name form, so the message shows a
    // readable name such as id/close_button rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
