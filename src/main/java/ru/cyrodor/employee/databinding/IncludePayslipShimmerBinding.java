/*
 * Wraps the include_payslip_shimmer layout, whose LinearLayout root is its only exposed view.
 * inflate loads the layout and bind stores the root, with no child lookups and so no missing-ID
 * error path.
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

public final class IncludePayslipShimmerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludePayslipShimmerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePayslipShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePayslipShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached afterwards by addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.include_payslip_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePayslipShimmerBinding bind(@NonNull View rootView) {
    // Explicit null guard, because no lookup below would reject a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new IncludePayslipShimmerBinding((LinearLayout) rootView);
  }
}
