/*
 * Binds the back of the bonuses card: a CardView root with a background image and title and value
 * text pairs for the number and the activation date. Both inflate overloads build the layout
 * without letting the inflater attach it, then call bind. bind resolves the five children in order
 * and constructs the binding only when all of them are present. If one is missing, the exception
 * names the first absent id.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class ViewBonusesCardReverseBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView activationDateTitle;

  @NonNull
  public final TextView activationDateValue;

  @NonNull
  public final TextView numberTitle;

  @NonNull
  public final TextView numberValue;

  @NonNull
  public final ImageView reverseBackground;

  /**
   * Private so that every instance is built by bind, with its children already checked for null.
   */
  private ViewBonusesCardReverseBinding(@NonNull CardView rootView,
      @NonNull TextView activationDateTitle, @NonNull TextView activationDateValue,
      @NonNull TextView numberTitle, @NonNull TextView numberValue,
      @NonNull ImageView reverseBackground) {
    this.rootView = rootView;
    this.activationDateTitle = activationDateTitle;
    this.activationDateValue = activationDateValue;
    this.numberTitle = numberTitle;
    this.numberValue = numberValue;
    this.reverseBackground = reverseBackground;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBonusesCardReverseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBonusesCardReverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. attachToParent is honored by the addView below, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_bonuses_card_reverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBonusesCardReverseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed. The
    // lookups stop at the first miss, so later views are never searched.
    missingId: {
      id = R.id.activation_date_title;
      TextView activationDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (activationDateTitle == null) {
        break missingId;
      }

      id = R.id.activation_date_value;
      TextView activationDateValue = ViewBindings.findChildViewById(rootView, id);
      if (activationDateValue == null) {
        break missingId;
      }

      id = R.id.number_title;
      TextView numberTitle = ViewBindings.findChildViewById(rootView, id);
      if (numberTitle == null) {
        break missingId;
      }

      id = R.id.number_value;
      TextView numberValue = ViewBindings.findChildViewById(rootView, id);
      if (numberValue == null) {
        break missingId;
      }

      id = R.id.reverse_background;
      ImageView reverseBackground = ViewBindings.findChildViewById(rootView, id);
      if (reverseBackground == null) {
        break missingId;
      }

      // The children are passed in the constructor's parameter order, which matches the lookup
      // order. The cast requires the root to be a CardView.
      return new ViewBonusesCardReverseBinding((CardView) rootView, activationDateTitle,
          activationDateValue, numberTitle, numberValue, reverseBackground);
    }
    // Resolves the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
