/*
 * Binds the fragment_card layout, which holds an active scrollable area, bonus and burning-soon
 * widgets, an inactive-card view, a details panel, a shimmer placeholder and a nested page-reload
 * include, all under a ConstraintLayout root. Both inflate overloads funnel into bind, which
 * resolves fourteen children by id in the order the fields are declared and, on success, passes
 * them to the private constructor. The page_reload child is not kept as a view: it is wrapped in
 * an IncludePageReloadBinding, so callers reach the included views through that nested binding. A
 * missing child ends binding with an exception naming the first id not found.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.card.main.views.BonusesCardView;
import ru.cyrodor.employee.ui.card.main.views.BonusesDetailsView;
import ru.cyrodor.employee.ui.card.main.views.CardInactiveView;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.core.views.HighlightedTextView;

public final class FragmentCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView activeLayout;

  @NonNull
  public final TextView additionalInfo;

  @NonNull
  public final ActionButton bonusBurningButton;

  @NonNull
  public final TextView bonusBurningSoonTextView;

  @NonNull
  public final MaterialCardView bonusBurningSoonView;

  /**
   * Typed as plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View bonusCardView;

  @NonNull
  public final ConstraintLayout bonusesContent;

  @NonNull
  public final CardInactiveView cardInactiveView;

  @NonNull
  public final BonusesCardView cardView;

  @NonNull
  public final CircleImageButton closeButton;

  @NonNull
  public final BonusesDetailsView detailsView;

  /**
   * A nested binding built from the view found under the page_reload id, not a View itself.
   */
  @NonNull
  public final IncludePageReloadBinding pageReload;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final HighlightedTextView showDetailsView;

  /**
   * Private; the arguments arrive only from bind, after each lookup was checked against null.
   */
  private FragmentCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView activeLayout, @NonNull TextView additionalInfo,
      @NonNull ActionButton bonusBurningButton, @NonNull TextView bonusBurningSoonTextView,
      @NonNull MaterialCardView bonusBurningSoonView, @NonNull View bonusCardView,
      @NonNull ConstraintLayout bonusesContent, @NonNull CardInactiveView cardInactiveView,
      @NonNull BonusesCardView cardView, @NonNull CircleImageButton closeButton,
      @NonNull BonusesDetailsView detailsView, @NonNull IncludePageReloadBinding pageReload,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull HighlightedTextView showDetailsView) {
    this.rootView = rootView;
    this.activeLayout = activeLayout;
    this.additionalInfo = additionalInfo;
    this.bonusBurningButton = bonusBurningButton;
    this.bonusBurningSoonTextView = bonusBurningSoonTextView;
    this.bonusBurningSoonView = bonusBurningSoonView;
    this.bonusCardView = bonusCardView;
    this.bonusesContent = bonusesContent;
    this.cardInactiveView = cardInactiveView;
    this.cardView = cardView;
    this.closeButton = closeButton;
    this.detailsView = detailsView;
    this.pageReload = pageReload;
    this.shimmerLayout = shimmerLayout;
    this.showDetailsView = showDetailsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below does. attachToParent true with a null parent
    // therefore fails at addView, while a parent given with false only supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.fragment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.active_layout;
      NestedScrollView activeLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeLayout == null) {
        break missingId;
      }

      id = R.id.additional_info;
      TextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.bonus_burning_button;
      ActionButton bonusBurningButton = ViewBindings.findChildViewById(rootView, id);
      if (bonusBurningButton == null) {
        break missingId;
      }

      id = R.id.bonus_burning_soon_textView;
      TextView bonusBurningSoonTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusBurningSoonTextView == null) {
        break missingId;
      }

      id = R.id.bonus_burning_soon_view;
      MaterialCardView bonusBurningSoonView = ViewBindings.findChildViewById(rootView, id);
      if (bonusBurningSoonView == null) {
        break missingId;
      }

      id = R.id.bonus_card_view;
      // Looked up as plain View to match the field type, so no subtype is required of this child.
      View bonusCardView = ViewBindings.findChildViewById(rootView, id);
      if (bonusCardView == null) {
        break missingId;
      }

      id = R.id.bonuses_content;
      ConstraintLayout bonusesContent = ViewBindings.findChildViewById(rootView, id);
      if (bonusesContent == null) {
        break missingId;
      }

      id = R.id.card_inactive_view;
      CardInactiveView cardInactiveView = ViewBindings.findChildViewById(rootView, id);
      if (cardInactiveView == null) {
        break missingId;
      }

      id = R.id.card_view;
      BonusesCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close_button;
      CircleImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.details_view;
      BonusesDetailsView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.page_reload;
      // The include's root is found by the include id like any other child and must be present
      // before the nested bind runs.
      View pageReload = ViewBindings.findChildViewById(rootView, id);
      if (pageReload == null) {
        break missingId;
      }
      // The nested binding takes the place of the raw view in the constructor call, so the field
      // never holds the include root directly.
      IncludePageReloadBinding binding_pageReload = IncludePageReloadBinding.bind(pageReload);

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.show_details_view;
      HighlightedTextView showDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (showDetailsView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root must also be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new FragmentCardBinding((ConstraintLayout) rootView, activeLayout, additionalInfo,
          bonusBurningButton, bonusBurningSoonTextView, bonusBurningSoonView, bonusCardView,
          bonusesContent, cardInactiveView, cardView, closeButton, detailsView, binding_pageReload,
          shimmerLayout, showDetailsView);
    }
    // id still holds the last value assigned before the break, which is the first missing child.
    // For example, if close_button and details_view were both absent, the closeButton lookup
    // breaks first and only close_button is named, in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
