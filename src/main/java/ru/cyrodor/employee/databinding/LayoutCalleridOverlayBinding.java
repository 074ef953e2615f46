/*
 * Gives typed access to the close button, images, text fields and top barrier of the
 * layout_callerid_overlay layout, whose root is a CardView. Either inflate overload inflates the
 * layout detached, adds it to the parent on request, and calls bind. bind resolves the eight
 * children one after another in a fixed order and throws on the first id it cannot find, so every
 * field of a returned binding is set.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class LayoutCalleridOverlayBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CircleImageButton close;

  @NonNull
  public final ImageView designSphere;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView organization;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView position;

  /**
   * A ConstraintLayout Barrier is a View subclass, so it is found by id like the other children
   * even though it only helps position other views.
   */
  @NonNull
  public final Barrier topBarrier;

  private LayoutCalleridOverlayBinding(@NonNull CardView rootView,
      @NonNull CircleImageButton close, @NonNull ImageView designSphere,
      @NonNull TextView fullName, @NonNull ImageView icon, @NonNull TextView organization,
      @NonNull TextView phoneNum, @NonNull TextView position, @NonNull Barrier topBarrier) {
    this.rootView = rootView;
    this.close = close;
    this.designSphere = designSphere;
    this.fullName = fullName;
    this.icon = icon;
    this.organization = organization;
    this.phoneNum = phoneNum;
    this.position = position;
    this.topBarrier = topBarrier;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalleridOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalleridOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when a parent is given it still supplies layout params, and
    // attachment is left to the check below.
    View root = inflater.inflate(R.layout.layout_callerid_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalleridOverlayBinding bind(@NonNull View rootView) {
    // Assigned before each of the eight lookups so that a break out of the block leaves the
    // failing id here.
    int id;
    // The lookups run in the order close, design sphere, full name, icon, organization, phone
    // number, position, barrier, so if several views are absent only the earliest in that order is
    // reported.
    missingId: {
      id = R.id.close;
      CircleImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.design_sphere;
      ImageView designSphere = ViewBindings.findChildViewById(rootView, id);
      if (designSphere == null) {
        break missingId;
      }

      id = R.id.full_name;
      TextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.organization;
      TextView organization = ViewBindings.findChildViewById(rootView, id);
      if (organization == null) {
        break missingId;
      }

      id = R.id.phone_num;
      TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // The root is cast to CardView only after every lookup succeeds, so a root of another type
      // throws ClassCastException here.
      return new LayoutCalleridOverlayBinding((CardView) rootView, close, designSphere, fullName,
          icon, organization, phoneNum, position, topBarrier);
    }
    // Gives the message a readable resource name, for example R.id.phone_num when the phone number
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
