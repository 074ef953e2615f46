/*
 * Wraps the fragment_general_nav_container layout, whose root is itself the FragmentContainerView.
 * As a result, bind does no child lookup, and both the root and generalNavHostFragment name the
 * same view.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.employee.R;

public final class FragmentGeneralNavContainerBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Identical to rootView, because the layout's root is the container itself rather than a child
   * of it.
   */
  @NonNull
  public final FragmentContainerView generalNavHostFragment;

  private FragmentGeneralNavContainerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView generalNavHostFragment) {
    this.rootView = rootView;
    this.generalNavHostFragment = generalNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeneralNavContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeneralNavContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns the container itself; the optional attach is done below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_general_nav_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeneralNavContainerBinding bind(@NonNull View rootView) {
    // This explicit check exists because no lookup follows that would otherwise fail. A null root
    // is reported as a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root, so this cast throws a ClassCastException if the layout root is
    // some other type.
    FragmentContainerView generalNavHostFragment = (FragmentContainerView) rootView;

    return new FragmentGeneralNavContainerBinding((FragmentContainerView) rootView,
        generalNavHostFragment);
  }
}
