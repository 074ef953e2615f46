/*
 * Keeps references to the views of the inactive-card layout: a status text, a card view and a
 * reason text. Both inflate overloads read the layout and send its root to bind. bind requires all
 * three children and a ConstraintLayout root. If a child is missing, it throws a
 * NullPointerException naming the first id it did not find.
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

public final class ViewCardInactiveBinding implements ViewBinding {
  /**
   * Private root, returned through getRoot as a ConstraintLayout, the type bind casts it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardStatusTextView;

  @NonNull
  public final MaterialCardView inactiveCardView;

  @NonNull
  public final TextView reasonTextView;

  private ViewCardInactiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardStatusTextView, @NonNull MaterialCardView inactiveCardView,
      @NonNull TextView reasonTextView) {
    this.rootView = rootView;
    this.cardStatusTextView = cardStatusTextView;
    this.inactiveCardView = inactiveCardView;
    this.reasonTextView = reasonTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardInactiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardInactiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params. Attachment is handled separately just below.
    View root = inflater.inflate(R.layout.view_card_inactive, parent, false);
    if (attachToParent) {
      // Taken only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardInactiveBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      // Lookups run in this order: status text, card view, reason text. The first one missing
      // stops the block.
      id = R.id.card_status_textView;
      TextView cardStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardStatusTextView == null) {
        break missingId;
      }

      id = R.id.inactive_cardView;
      MaterialCardView inactiveCardView = ViewBindings.findChildViewById(rootView, id);
      if (inactiveCardView == null) {
        break missingId;
      }

      id = R.id.reason_textView;
      TextView reasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (reasonTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all three
      // children are present.
      return new ViewCardInactiveBinding((ConstraintLayout) rootView, cardStatusTextView,
          inactiveCardView, reasonTextView);
    }
    // Resolves the failing numeric id to its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
