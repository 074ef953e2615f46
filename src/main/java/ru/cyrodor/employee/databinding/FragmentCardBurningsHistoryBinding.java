/*
 * Binds the fragment_card_burnings_history layout: a bonus amount with its shimmer placeholder, a
 * burn image and extra text, an empty-list message, a list container card, a loading indicator, a
 * RecyclerView and a nested page-reload include. inflate builds the view tree and bind resolves
 * the nine children in field order before handing them to the private constructor. The page_reload
 * child is wrapped in its own IncludePageReloadBinding rather than kept as a raw view. A missing
 * child stops binding at the first gap and throws with that id's resource name.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.cyrodor.employee.R;

public final class FragmentCardBurningsHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout amountShimmer;

  @NonNull
  public final TextView bonusAmount;

  @NonNull
  public final ImageView burnImage;

  @NonNull
  public final TextView burnSoonExtraText;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final MaterialCardView listContainer;

  @NonNull
  public final CircularProgressIndicator loading;

  /**
   * A nested binding, not a View; it is built from the child found under the page_reload id.
   */
  @NonNull
  public final IncludePageReloadBinding pageReload;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Private; bind is the only caller, and it checks every argument against null before calling.
   */
  private FragmentCardBurningsHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout amountShimmer, @NonNull TextView bonusAmount,
      @NonNull ImageView burnImage, @NonNull TextView burnSoonExtraText,
      @NonNull TextView emptyMessage, @NonNull MaterialCardView listContainer,
      @NonNull CircularProgressIndicator loading, @NonNull IncludePageReloadBinding pageReload,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.amountShimmer = amountShimmer;
    this.bonusAmount = bonusAmount;
    this.burnImage = burnImage;
    this.burnSoonExtraText = burnSoonExtraText;
    this.emptyMessage = emptyMessage;
    this.listContainer = listContainer;
    this.loading = loading;
    this.pageReload = pageReload;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardBurningsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is created detached, without layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardBurningsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and attaching is done by addView below. attachToParent true
    // therefore needs a non-null parent, while a parent passed with false only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_card_burnings_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardBurningsHistoryBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.amount_shimmer;
      ShimmerFrameLayout amountShimmer = ViewBindings.findChildViewById(rootView, id);
      if (amountShimmer == null) {
        break missingId;
      }

      id = R.id.bonus_amount;
      TextView bonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (bonusAmount == null) {
        break missingId;
      }

      id = R.id.burn_image;
      ImageView burnImage = ViewBindings.findChildViewById(rootView, id);
      if (burnImage == null) {
        break missingId;
      }

      id = R.id.burn_soon_extra_text;
      TextView burnSoonExtraText = ViewBindings.findChildViewById(rootView, id);
      if (burnSoonExtraText == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.list_container;
      MaterialCardView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Found by the include id; the raw view must exist before it can be wrapped below.
      id = R.id.page_reload;
      View pageReload = ViewBindings.findChildViewById(rootView, id);
      if (pageReload == null) {
        break missingId;
      }
      // The wrapped binding, not the raw view, is what reaches the constructor and the pageReload
      // field.
      IncludePageReloadBinding binding_pageReload = IncludePageReloadBinding.bind(pageReload);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null; a root that is not a ConstraintLayout
      // makes the cast throw ClassCastException.
      return new FragmentCardBurningsHistoryBinding((ConstraintLayout) rootView, amountShimmer,
          bonusAmount, burnImage, burnSoonExtraText, emptyMessage, listContainer, loading,
          binding_pageReload, recycler);
    }
    // id is the value set just before the failing lookup. If, say, loading and recycler were both
    // absent, the loading check breaks first, recycler is never looked up, and the message names
    // only loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
