/*
 * Gives typed, non-null access to the amount, status icon and title of a layout whose views are
 * added to a caller's card. bind looks them up in the order amount, status_icon, title, and the
 * first one that comes back null ends the search.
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
 * Binds view_transaction_info_card. Its views are added straight into the MaterialCardView passed
 * to inflate, so the root is that parent, kept as a plain View. Every child view (amount,
 * statusIcon and title) must be present, or bind throws.
 */
public final class ViewTransactionInfoCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView title;

  private ViewTransactionInfoCardBinding(@NonNull View rootView, @NonNull TextView amount,
      @NonNull ImageView statusIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.statusIcon = statusIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransactionInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because @NonNull is only an annotation. A null parent from Java throws here
    // rather than inside LayoutInflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_transaction_info_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTransactionInfoCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount;
      // findChildViewById is generic, so the cast to TextView happens at this assignment. A view
      // with this id but another class throws ClassCastException, not the missing-view error.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so every public field is non-null.
      return new ViewTransactionInfoCardBinding(rootView, amount, statusIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
