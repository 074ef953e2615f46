/*
 * Wraps the include_soon_card layout, whose root is a CardView and which exposes no child views by
 * id. Both inflate overloads inflate the layout, attach it on request and call bind, which only
 * checks for null and casts the root.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.employee.R;

public final class IncludeSoonCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same CardView as rootView; bind passes one object for both.
   */
  @NonNull
  public final CardView soonCard;

  private IncludeSoonCardBinding(@NonNull CardView rootView, @NonNull CardView soonCard) {
    this.rootView = rootView;
    this.soonCard = soonCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSoonCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSoonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_soon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSoonCardBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups happen, so bind never fails on a missing id; it throws ClassCastException
    // only if the root is not a CardView.
    CardView soonCard = (CardView) rootView;

    return new IncludeSoonCardBinding((CardView) rootView, soonCard);
  }
}
