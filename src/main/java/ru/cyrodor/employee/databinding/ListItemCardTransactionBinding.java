/*
 * Binds one card transaction row: a ConstraintLayout root with six TextViews and two Guidelines.
 * inflate creates the row from list_item_card_transaction and calls bind. bind looks up all eight
 * children by id, in field order, and builds the binding only when every lookup succeeds. At the
 * first absent id it stops and throws a NullPointerException carrying that id's resource name. The
 * constructor is private, so these static methods are the only way to get an instance.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class ListItemCardTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bonusAdded;

  @NonNull
  public final TextView bonusRemoved;

  @NonNull
  public final TextView date;

  /**
   * The guidelines are exposed as ConstraintLayout Guideline views, so callers can move them, for
   * example with setGuidelinePercent, to shift whatever is constrained to them.
   */
  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final TextView spentAmount;

  @NonNull
  public final TextView spentSubtitle;

  @NonNull
  public final TextView time;

  private ListItemCardTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bonusAdded, @NonNull TextView bonusRemoved, @NonNull TextView date,
      @NonNull Guideline firstGuideline, @NonNull Guideline secondGuideline,
      @NonNull TextView spentAmount, @NonNull TextView spentSubtitle, @NonNull TextView time) {
    this.rootView = rootView;
    this.bonusAdded = bonusAdded;
    this.bonusRemoved = bonusRemoved;
    this.date = date;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.spentAmount = spentAmount;
    this.spentSubtitle = spentSubtitle;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCardTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCardTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view joins parent just when attachToParent is
    // true, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.list_item_card_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCardTransactionBinding bind(@NonNull View rootView) {
    // The lookup order is bonus_added, bonus_removed, date, first_guideline, second_guideline,
    // spent_amount, spent_subtitle, time. id tracks the current lookup, so if date and time are
    // both absent, the message names only date, because the block is left at the first null.
    int id;
    missingId: {
      id = R.id.bonus_added;
      TextView bonusAdded = ViewBindings.findChildViewById(rootView, id);
      if (bonusAdded == null) {
        break missingId;
      }

      id = R.id.bonus_removed;
      TextView bonusRemoved = ViewBindings.findChildViewById(rootView, id);
      if (bonusRemoved == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.first_guideline;
      // A view with id first_guideline that is not a Guideline fails this assignment with
      // ClassCastException, rather than reaching the missing-id message.
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.second_guideline;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = R.id.spent_amount;
      TextView spentAmount = ViewBindings.findChildViewById(rootView, id);
      if (spentAmount == null) {
        break missingId;
      }

      id = R.id.spent_subtitle;
      TextView spentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (spentSubtitle == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups pass; a root of any other class throws
      // ClassCastException here.
      return new ListItemCardTransactionBinding((ConstraintLayout) rootView, bonusAdded,
          bonusRemoved, date, firstGuideline, secondGuideline, spentAmount, spentSubtitle, time);
    }
    // This runs only after a break, so id is the first required child that was not found, turned
    // into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
