/*
 * Holds typed references to the views of the fragment_card_transaction_details layout. Each
 * inflate overload inflates that layout and returns the result of bind. bind finds every required
 * child by id in a fixed order, wraps the included place_container view in an
 * IncludeCardTransactionPlaceBinding, and builds the object through the private constructor. The
 * three Barrier fields are ConstraintLayout helpers that are looked up like ordinary views, so
 * removing one from the layout also makes bind throw.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.card.transactionDetails.views.TransactionBonusView;
import ru.cyrodor.employee.ui.card.transactionDetails.views.TransactionInfoCard;
import ru.cyrodor.employee.ui.card.transactionDetails.views.TransactionProductsView;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentCardTransactionDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final Barrier barrier;

  /**
   * This field and bonusRedeemed share the TransactionBonusView type and differ only by id,
   * bonus_accrued versus bonus_redeemed, so swapping the ids in the layout would swap their roles
   * silently.
   */
  @NonNull
  public final TransactionBonusView bonusAccrued;

  @NonNull
  public final TransactionBonusView bonusRedeemed;

  @NonNull
  public final Barrier bonusesBarrier;

  @NonNull
  public final Barrier bottomBarrier;

  /**
   * Uses the id name close_button, which the QR code binding also uses; each lookup is confined to
   * its own root, so the two never clash.
   */
  @NonNull
  public final CircleImageButton closeButton;

  @NonNull
  public final MaterialCardView placeCard;

  /**
   * Binding of the included place_container layout rather than its View, so the place details are
   * reached through this object.
   */
  @NonNull
  public final IncludeCardTransactionPlaceBinding placeContainer;

  @NonNull
  public final TransactionProductsView productsCard;

  @NonNull
  public final TextView title;

  @NonNull
  public final TransactionInfoCard transactionInfoCard;

  /**
   * Called only from bind once all twelve lookups have succeeded, so each field is set exactly
   * once to a non-null view.
   */
  private FragmentCardTransactionDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull Barrier barrier,
      @NonNull TransactionBonusView bonusAccrued, @NonNull TransactionBonusView bonusRedeemed,
      @NonNull Barrier bonusesBarrier, @NonNull Barrier bottomBarrier,
      @NonNull CircleImageButton closeButton, @NonNull MaterialCardView placeCard,
      @NonNull IncludeCardTransactionPlaceBinding placeContainer,
      @NonNull TransactionProductsView productsCard, @NonNull TextView title,
      @NonNull TransactionInfoCard transactionInfoCard) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrier = barrier;
    this.bonusAccrued = bonusAccrued;
    this.bonusRedeemed = bonusRedeemed;
    this.bonusesBarrier = bonusesBarrier;
    this.bottomBarrier = bottomBarrier;
    this.closeButton = closeButton;
    this.placeCard = placeCard;
    this.placeContainer = placeContainer;
    this.productsCard = productsCard;
    this.title = title;
    this.transactionInfoCard = transactionInfoCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always declined here so the inflater returns the layout root itself; when
    // attachToParent is true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.fragment_card_transaction_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardTransactionDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // For example, if bonus_redeemed is absent, back_button, barrier and bonus_accrued are found,
    // id equals R.id.bonus_redeemed when the block is left, and the exception names that id.
    missingId: {
      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bonus_accrued;
      TransactionBonusView bonusAccrued = ViewBindings.findChildViewById(rootView, id);
      if (bonusAccrued == null) {
        break missingId;
      }

      id = R.id.bonus_redeemed;
      TransactionBonusView bonusRedeemed = ViewBindings.findChildViewById(rootView, id);
      if (bonusRedeemed == null) {
        break missingId;
      }

      id = R.id.bonuses_barrier;
      Barrier bonusesBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBarrier == null) {
        break missingId;
      }

      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.close_button;
      CircleImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.place_card;
      MaterialCardView placeCard = ViewBindings.findChildViewById(rootView, id);
      if (placeCard == null) {
        break missingId;
      }

      id = R.id.place_container;
      View placeContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeContainer == null) {
        break missingId;
      }
      // The included view is bound at once, before products_card is looked up, so a failure inside
      // IncludeCardTransactionPlaceBinding.bind surfaces ahead of any later lookup.
      IncludeCardTransactionPlaceBinding binding_placeContainer = IncludeCardTransactionPlaceBinding.bind(placeContainer);

      id = R.id.products_card;
      TransactionProductsView productsCard = ViewBindings.findChildViewById(rootView, id);
      if (productsCard == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.transaction_info_card;
      TransactionInfoCard transactionInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (transactionInfoCard == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentCardTransactionDetailsBinding((ConstraintLayout) rootView, backButton,
          barrier, bonusAccrued, bonusRedeemed, bonusesBarrier, bottomBarrier, closeButton,
          placeCard, binding_placeContainer, productsCard, title, transactionInfoCard);
    }
    // Converts the id of the first absent view into its resource name so the message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
