/*
 * Keeps ready references to the views of the bonuses progress layout, so callers do not have to
 * look them up again. Both inflate overloads read the layout and pass its root to bind. bind looks
 * up seven required child views by id, one after another, and builds the holder only when every
 * one is found. If a child is absent, bind stops at the first such id and throws a
 * NullPointerException that names it. All fields are final and set once in the private
 * constructor, so a built instance holds only non-null views.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.card.main.views.BonusesProgressLevelInfoView;

public final class ViewBonusesProgressBinding implements ViewBinding {
  /**
   * Root of the layout. It stays private and is exposed through getRoot already typed as
   * ConstraintLayout, because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView bgCardView;

  /**
   * Gold, platinum and silver levels share one view type and are told apart only by the ids bind
   * uses to find them.
   */
  @NonNull
  public final BonusesProgressLevelInfoView goldLevelView;

  @NonNull
  public final MaterialCardView indicatorCardView;

  @NonNull
  public final BonusesProgressLevelInfoView platinumLevelView;

  @NonNull
  public final BonusesProgressLevelInfoView silverLevelView;

  @NonNull
  public final TextView spentAmountTextView;

  @NonNull
  public final TextView spentTitleTextView;

  private ViewBonusesProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView bgCardView, @NonNull BonusesProgressLevelInfoView goldLevelView,
      @NonNull MaterialCardView indicatorCardView,
      @NonNull BonusesProgressLevelInfoView platinumLevelView,
      @NonNull BonusesProgressLevelInfoView silverLevelView,
      @NonNull TextView spentAmountTextView, @NonNull TextView spentTitleTextView) {
    this.rootView = rootView;
    this.bgCardView = bgCardView;
    this.goldLevelView = goldLevelView;
    this.indicatorCardView = indicatorCardView;
    this.platinumLevelView = platinumLevelView;
    this.silverLevelView = silverLevelView;
    this.spentAmountTextView = spentAmountTextView;
    this.spentTitleTextView = spentTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBonusesProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBonusesProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attaching is
    // done by hand below, which is why false is passed here even when attachToParent is true.
    View root = inflater.inflate(R.layout.view_bonuses_progress, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    // bind reads from root, not parent, so the lookups are the same whether or not the root was
    // attached.
    return bind(root);
  }

  @NonNull
  public static ViewBonusesProgressBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that was not found. The
      // lookup order decides which id is reported when several are missing: if both bg_cardView
      // and spent_title_textView are absent, only bg_cardView is named.
      id = R.id.bg_cardView;
      MaterialCardView bgCardView = ViewBindings.findChildViewById(rootView, id);
      if (bgCardView == null) {
        break missingId;
      }

      id = R.id.gold_level_view;
      BonusesProgressLevelInfoView goldLevelView = ViewBindings.findChildViewById(rootView, id);
      if (goldLevelView == null) {
        break missingId;
      }

      id = R.id.indicator_cardView;
      MaterialCardView indicatorCardView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorCardView == null) {
        break missingId;
      }

      id = R.id.platinum_level_view;
      BonusesProgressLevelInfoView platinumLevelView = ViewBindings.findChildViewById(rootView, id);
      if (platinumLevelView == null) {
        break missingId;
      }

      id = R.id.silver_level_view;
      BonusesProgressLevelInfoView silverLevelView = ViewBindings.findChildViewById(rootView, id);
      if (silverLevelView == null) {
        break missingId;
      }

      id = R.id.spent_amount_textView;
      TextView spentAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (spentAmountTextView == null) {
        break missingId;
      }

      id = R.id.spent_title_textView;
      TextView spentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (spentTitleTextView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout. That failure is
      // separate from the NullPointerException raised for a missing child.
      return new ViewBonusesProgressBinding((ConstraintLayout) rootView, bgCardView,
          goldLevelView, indicatorCardView, platinumLevelView, silverLevelView, spentAmountTextView,
          spentTitleTextView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
