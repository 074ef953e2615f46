/*
 * Binds the card-transaction products layout by inflating it into a required parent and finding
 * five children there. The parent becomes the binding's root. The children are a button group, a
 * button icon, a products container, a title and a receipts button. bind requires all five and
 * throws a NullPointerException naming the first id it cannot find. No cast is applied to the
 * root.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class ViewCardTransactionProductsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A ConstraintLayout Group, which lets the views it references be shown or hidden together. bind
   * still requires it like any other child.
   */
  @NonNull
  public final Group buttonGroup;

  @NonNull
  public final ImageView buttonIcon;

  /**
   * Only the container's presence is checked. Whatever it holds is not inspected or bound here.
   */
  @NonNull
  public final LinearLayout productsContainer;

  @NonNull
  public final TextView productsTitle;

  /**
   * Typed as a TextView, so any clickable behaviour comes from how the layout or its callers set
   * it up.
   */
  @NonNull
  public final TextView receiptsButton;

  private ViewCardTransactionProductsBinding(@NonNull View rootView,
      @NonNull Group buttonGroup, @NonNull ImageView buttonIcon,
      @NonNull LinearLayout productsContainer, @NonNull TextView productsTitle,
      @NonNull TextView receiptsButton) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.buttonIcon = buttonIcon;
    this.productsContainer = productsContainer;
    this.productsTitle = productsTitle;
    this.receiptsButton = receiptsButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardTransactionProductsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent immediately with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent. parent is then what bind searches and what getRoot
    // returns.
    inflater.inflate(R.layout.view_card_transaction_products, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCardTransactionProductsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      // button_group is looked up first and receipts_button last, which sets which id is reported
      // when several are missing.
      id = R.id.button_group;
      Group buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.button_icon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.products_container;
      LinearLayout productsContainer = ViewBindings.findChildViewById(rootView, id);
      if (productsContainer == null) {
        break missingId;
      }

      id = R.id.products_title;
      TextView productsTitle = ViewBindings.findChildViewById(rootView, id);
      if (productsTitle == null) {
        break missingId;
      }

      id = R.id.receipts_button;
      TextView receiptsButton = ViewBindings.findChildViewById(rootView, id);
      if (receiptsButton == null) {
        break missingId;
      }

      // Reached only once all five lookups have returned non-null views.
      return new ViewCardTransactionProductsBinding(rootView, buttonGroup, buttonIcon,
          productsContainer, productsTitle, receiptsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
