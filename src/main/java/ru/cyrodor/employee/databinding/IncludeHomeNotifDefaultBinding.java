/*
 * Holds typed references to the include_home_notif_default layout: a NotificationBellButton and
 * two MaterialCardViews, close and searchBtn, under a ConstraintLayout root. Both inflate
 * overloads end in bind. bind checks bell_button, close and search_btn in that order and throws a
 * NullPointerException naming the first one absent.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.homeScreen.views.NotificationBellButton;

public final class IncludeHomeNotifDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NotificationBellButton bellButton;

  /**
   * R.id.close is also used by IncludeHomeNotifSearchBinding. The lookup here searches only under
   * this binding's own root.
   */
  @NonNull
  public final MaterialCardView close;

  @NonNull
  public final MaterialCardView searchBtn;

  private IncludeHomeNotifDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull NotificationBellButton bellButton, @NonNull MaterialCardView close,
      @NonNull MaterialCardView searchBtn) {
    this.rootView = rootView;
    this.bellButton = bellButton;
    this.close = close;
    this.searchBtn = searchBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHomeNotifDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHomeNotifDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout parameters and
    // addView below does the attaching. Passing attachToParent true with a null parent throws at
    // that addView call.
    View root = inflater.inflate(R.layout.include_home_notif_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block exits on the first null lookup, with id still set to that ID. The root is
   * cast to ConstraintLayout only after all three views are found.
   */
  @NonNull
  public static IncludeHomeNotifDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bell_button;
      NotificationBellButton bellButton = ViewBindings.findChildViewById(rootView, id);
      if (bellButton == null) {
        break missingId;
      }

      id = R.id.close;
      MaterialCardView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.search_btn;
      MaterialCardView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      return new IncludeHomeNotifDefaultBinding((ConstraintLayout) rootView, bellButton, close,
          searchBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
