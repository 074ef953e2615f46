/*
 * Wraps the cabinet-not-found layout, whose root is a LinearLayout, without exposing any child
 * views, so the binding only hands back that root. FragmentVacationMainBinding.bind also calls
 * bind here for its included view.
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

public final class IncludeCabinetNotFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludeCabinetNotFoundBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCabinetNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCabinetNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because parent.addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.include_cabinet_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCabinetNotFoundBinding bind(@NonNull View rootView) {
    // A null argument gives an exception naming rootView. A non-null view that is not a
    // LinearLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeCabinetNotFoundBinding((LinearLayout) rootView);
  }
}
