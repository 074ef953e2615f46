/*
 * Wraps the rate confirmation layout so callers reach its root and its two action buttons through
 * typed fields instead of repeated findViewById calls. Both inflate overloads end in bind, which
 * looks up each button by id and builds the instance through the private constructor. bind can
 * also be called on a view inflated elsewhere, as long as that view holds both buttons.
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

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;

/**
 * Binds fragment_event_rate_confirmation, whose root is a ConstraintLayout. Every child view
 * (confirmBtn and declineBtn) must be present, or bind throws.
 */
public final class FragmentEventRateConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton confirmBtn;

  @NonNull
  public final ActionButton declineBtn;

  private FragmentEventRateConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton confirmBtn, @NonNull ActionButton declineBtn) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.declineBtn = declineBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventRateConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventRateConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_rate_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventRateConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view. For example, with confirm_btn found and decline_btn absent, id ends as
    // R.id.decline_btn.
    missingId: {
      id = R.id.confirm_btn;
      ActionButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.decline_btn;
      ActionButton declineBtn = ViewBindings.findChildViewById(rootView, id);
      if (declineBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when both
      // buttons were found.
      return new FragmentEventRateConfirmationBinding((ConstraintLayout) rootView, confirmBtn,
          declineBtn);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
