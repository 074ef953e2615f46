/*
 * Collects typed references to the views of the fragment_card_transactions_history layout. inflate
 * inflates the layout and delegates to bind. bind resolves twelve required children by id in a
 * fixed order and wraps the two included layouts, header and page_reload, in their own binding
 * classes before calling the private constructor. Because every field is final and non-null, code
 * using this object never checks for absent views; any absent view makes bind throw instead.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.card.history.views.CardHistoryMonthPicker;

public final class FragmentCardTransactionsHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout amountShimmer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyMessage;

  /**
   * A Guideline is a ConstraintLayout helper view. It is found by id like the others, so removing
   * it from the layout also breaks bind.
   */
  @NonNull
  public final Guideline firstGuideline;

  /**
   * Holds the binding of the included header layout, not the View; that binding is built before
   * the remaining lookups run.
   */
  @NonNull
  public final IncludeCardTransactionsHeaderBinding header;

  @NonNull
  public final MaterialCardView listContainer;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  /**
   * Uses the same IncludePageReloadBinding type as the QR code binding, so both screens expose the
   * same set of reload children.
   */
  @NonNull
  public final IncludePageReloadBinding pageReload;

  @NonNull
  public final CardHistoryMonthPicker picker;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final TextView totalAmount;

  /**
   * Only bind calls this, after all lookups succeed; the fields are assigned once and never
   * reassigned.
   */
  private FragmentCardTransactionsHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout amountShimmer, @NonNull View divider,
      @NonNull TextView emptyMessage, @NonNull Guideline firstGuideline,
      @NonNull IncludeCardTransactionsHeaderBinding header, @NonNull MaterialCardView listContainer,
      @NonNull CircularProgressIndicator loadingIndicator,
      @NonNull IncludePageReloadBinding pageReload, @NonNull CardHistoryMonthPicker picker,
      @NonNull RecyclerView recycler, @NonNull Guideline secondGuideline,
      @NonNull TextView totalAmount) {
    this.rootView = rootView;
    this.amountShimmer = amountShimmer;
    this.divider = divider;
    this.emptyMessage = emptyMessage;
    this.firstGuideline = firstGuideline;
    this.header = header;
    this.listContainer = listContainer;
    this.loadingIndicator = loadingIndicator;
    this.pageReload = pageReload;
    this.picker = picker;
    this.recycler = recycler;
    this.secondGuideline = secondGuideline;
    this.totalAmount = totalAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardTransactionsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardTransactionsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout's root; a non-null parent still
    // determines the root's layout params.
    View root = inflater.inflate(R.layout.fragment_card_transactions_history, parent, false);
    if (attachToParent) {
      // Manual attach: a caller passing true must also supply a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardTransactionsHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups stop at the first absent view. For example, if recycler is absent, the nine earlier
    // lookups have passed, id equals R.id.recycler, and second_guideline and total_amount are
    // never checked.
    missingId: {
      id = R.id.amount_shimmer;
      ShimmerFrameLayout amountShimmer = ViewBindings.findChildViewById(rootView, id);
      if (amountShimmer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.first_guideline;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Binding the header here means an absent view inside the header layout is reported before
      // list_container or any later id is examined.
      IncludeCardTransactionsHeaderBinding binding_header = IncludeCardTransactionsHeaderBinding.bind(header);

      id = R.id.list_container;
      MaterialCardView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.page_reload;
      View pageReload = ViewBindings.findChildViewById(rootView, id);
      if (pageReload == null) {
        break missingId;
      }
      // The reload block is bound in the same way; an error thrown by its bind passes straight out
      // of this method.
      IncludePageReloadBinding binding_pageReload = IncludePageReloadBinding.bind(pageReload);

      id = R.id.picker;
      CardHistoryMonthPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.second_guideline;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root; otherwise ClassCastException is thrown
      // after all lookups have succeeded.
      return new FragmentCardTransactionsHistoryBinding((ConstraintLayout) rootView, amountShimmer,
          divider, emptyMessage, firstGuideline, binding_header, listContainer, loadingIndicator,
          binding_pageReload, picker, recycler, secondGuideline, totalAmount);
    }
    // The message names the first absent view through its resource name, derived from the id left
    // in the variable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
