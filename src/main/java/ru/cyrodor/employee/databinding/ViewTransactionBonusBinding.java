/*
 * Gives typed, non-null access to the amount label, icon and subtitle of a layout whose views are
 * added to a caller's card. inflate attaches the layout to the card and then runs bind on it. bind
 * can also be called alone on a card whose children were inflated earlier.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

/**
 * Binds view_transaction_bonus. Its views are added straight into the MaterialCardView passed to
 * inflate, so the root is that parent, kept as a plain View. Every child view (amount, icon and
 * subtitle) must be present, or bind throws.
 */
public final class ViewTransactionBonusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  /**
   * Private, so every instance comes from bind, after all three lookups have returned non-null
   * views.
   */
  private ViewTransactionBonusBinding(@NonNull View rootView, @NonNull TextView amount,
      @NonNull ImageView icon, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.amount = amount;
    this.icon = icon;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransactionBonusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null root makes LayoutInflater attach the new views to it. The returned view
    // is the parent, so it is dropped and bind searches the parent instead.
    inflater.inflate(R.layout.view_transaction_bonus, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTransactionBonusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ViewTransactionBonusBinding(rootView, amount, icon, subtitle);
    }
    // Reached only by a break. getResourceName gives the full package:type/entry name of the id
    // that was last set, which is amount, icon or subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
