/*
 * Binds the card-transaction place layout: a ConstraintLayout root with three text views and one
 * image view, each exposed as a final field. inflate creates the tree and passes its root to bind.
 * bind looks up the four ids in order and either builds the binding or throws, naming the first
 * absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class IncludeCardTransactionPlaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * placeAddress, placeName and placeTitle are all TextViews, so mixing them up compiles without
   * error. Only the id each one was found under tells them apart.
   */
  @NonNull
  public final TextView placeAddress;

  @NonNull
  public final ImageView placeImage;

  @NonNull
  public final TextView placeName;

  @NonNull
  public final TextView placeTitle;

  private IncludeCardTransactionPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView placeAddress, @NonNull ImageView placeImage, @NonNull TextView placeName,
      @NonNull TextView placeTitle) {
    this.rootView = rootView;
    this.placeAddress = placeAddress;
    this.placeImage = placeImage;
    this.placeName = placeName;
    this.placeTitle = placeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCardTransactionPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCardTransactionPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attaching happens as a separate step. A null parent
    // with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.include_card_transaction_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCardTransactionPlaceBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, leaves the block with its id.
    int id;
    // For example, if place_image is absent, id is left at R.id.place_image, the place_name and
    // place_title lookups never run, and the message names place_image.
    missingId: {
      id = R.id.place_address;
      TextView placeAddress = ViewBindings.findChildViewById(rootView, id);
      if (placeAddress == null) {
        break missingId;
      }

      id = R.id.place_image;
      ImageView placeImage = ViewBindings.findChildViewById(rootView, id);
      if (placeImage == null) {
        break missingId;
      }

      id = R.id.place_name;
      TextView placeName = ViewBindings.findChildViewById(rootView, id);
      if (placeName == null) {
        break missingId;
      }

      id = R.id.place_title;
      TextView placeTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new IncludeCardTransactionPlaceBinding((ConstraintLayout) rootView, placeAddress,
          placeImage, placeName, placeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, for example a
    // package:id/place_image style name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
