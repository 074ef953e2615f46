/*
 * Binds the bonuses details section, a LinearLayout root holding a custom progress view,
 * next-level text views, an extra bonuses row and a divider. inflate and bind together produce one
 * instance whose six child fields are all resolved and non-null. bind checks the children in field
 * order and throws at the first missing id, naming it by its resource name. extraBonusesTextView
 * is searched from the root like the others, not through extraBonusesLayout.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.card.main.views.BonusesProgressView;

public final class ViewBonusesDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bonusesDivider;

  @NonNull
  public final LinearLayout extraBonusesLayout;

  @NonNull
  public final TextView extraBonusesTextView;

  @NonNull
  public final TextView nextLevelDaysTextView;

  @NonNull
  public final TextView nextLevelTextView;

  /**
   * The lookup returns a generic type, so a view with this id but of another type would fail with
   * ClassCastException when assigned in bind.
   */
  @NonNull
  public final BonusesProgressView progressView;

  private ViewBonusesDetailsBinding(@NonNull LinearLayout rootView, @NonNull View bonusesDivider,
      @NonNull LinearLayout extraBonusesLayout, @NonNull TextView extraBonusesTextView,
      @NonNull TextView nextLevelDaysTextView, @NonNull TextView nextLevelTextView,
      @NonNull BonusesProgressView progressView) {
    this.rootView = rootView;
    this.bonusesDivider = bonusesDivider;
    this.extraBonusesLayout = extraBonusesLayout;
    this.extraBonusesTextView = extraBonusesTextView;
    this.nextLevelDaysTextView = nextLevelDaysTextView;
    this.nextLevelTextView = nextLevelTextView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBonusesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBonusesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from attaching, and addView does it when
    // attachToParent is true. parent may therefore be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.view_bonuses_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBonusesDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run in field order, and a break carries the first failing id. For instance, it
    // is nextLevel_days_textView if the first three views were found.
    missingId: {
      id = R.id.bonuses_divider;
      View bonusesDivider = ViewBindings.findChildViewById(rootView, id);
      if (bonusesDivider == null) {
        break missingId;
      }

      id = R.id.extra_bonuses_layout;
      LinearLayout extraBonusesLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraBonusesLayout == null) {
        break missingId;
      }

      id = R.id.extra_bonuses_textView;
      TextView extraBonusesTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraBonusesTextView == null) {
        break missingId;
      }

      id = R.id.nextLevel_days_textView;
      TextView nextLevelDaysTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelDaysTextView == null) {
        break missingId;
      }

      id = R.id.nextLevel_textView;
      TextView nextLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelTextView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      BonusesProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Reached only when all six views are non-null. The root must be a LinearLayout for the cast
      // to succeed.
      return new ViewBonusesDetailsBinding((LinearLayout) rootView, bonusesDivider,
          extraBonusesLayout, extraBonusesTextView, nextLevelDaysTextView, nextLevelTextView,
          progressView);
    }
    // getResourceName converts the numeric id so the exception message names the missing layout
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
