/*
 * Gives typed, non-null access to the top section, continue label, name and phone number of a
 * layout added into a caller's linear layout. inflate attaches the layout to that parent and then
 * binds it. bind alone suits a parent that already holds these views.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

/**
 * Binds view_user_card. Its views are added straight into the LinearLayout passed to inflate, so
 * the root is that parent, kept as a plain View. Every child view (cardTop, continueButton, name
 * and phoneNum) must be present, or bind throws.
 */
public final class ViewUserCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout cardTop;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phoneNum;

  private ViewUserCardBinding(@NonNull View rootView, @NonNull ConstraintLayout cardTop,
      @NonNull TextView continueButton, @NonNull TextView name, @NonNull TextView phoneNum) {
    this.rootView = rootView;
    this.cardTop = cardTop;
    this.continueButton = continueButton;
    this.name = name;
    this.phoneNum = phoneNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent from Java would get past @NonNull, so it is rejected here with the message
    // "parent" before LayoutInflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_user_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewUserCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_top;
      // The lookup's generic type makes this a ConstraintLayout cast, so a view with id card_top
      // of another class throws ClassCastException at this line.
      ConstraintLayout cardTop = ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = R.id.continue_button;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone_num;
      TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      return new ViewUserCardBinding(rootView, cardTop, continueButton, name, phoneNum);
    }
    // Only breaks reach here, and id still holds the id being looked up when the search failed.
    // With card_top, continue_button and name found but phone_num absent, the message names
    // id/phone_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
