/*
 * Wraps the fragment_document_nav_container layout, whose root is itself a FragmentContainerView
 * with no children bound. bind does no child lookups: it casts the given root and stores it in
 * both rootView and documentNavHostFragment, so the two fields always refer to the same object.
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

public final class FragmentDocumentNavContainerBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView documentNavHostFragment;

  private FragmentDocumentNavContainerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView documentNavHostFragment) {
    this.rootView = rootView;
    this.documentNavHostFragment = documentNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentNavContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentNavContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_document_nav_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentNavContainerBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here explicitly with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    FragmentContainerView documentNavHostFragment = (FragmentContainerView) rootView;

    return new FragmentDocumentNavContainerBinding((FragmentContainerView) rootView,
        documentNavHostFragment);
  }
}
