/*
 * Wraps the card-transactions header layout, a LinearLayout with no child views exposed, so
 * getRoot is the only way to reach its contents. inflate creates the tree, and bind checks its
 * root and casts it.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.employee.R;

public final class IncludeCardTransactionsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludeCardTransactionsHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCardTransactionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCardTransactionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the same root reaches bind whether or not it was
    // added. If attachToParent is true and parent is null, the call fails there.
    View root = inflater.inflate(R.layout.include_card_transactions_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCardTransactionsHeaderBinding bind(@NonNull View rootView) {
    // A null argument gives a NullPointerException naming rootView. A non-null view of another
    // type fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeCardTransactionsHeaderBinding((LinearLayout) rootView);
  }
}
