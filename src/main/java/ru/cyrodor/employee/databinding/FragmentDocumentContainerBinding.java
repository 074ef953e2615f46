/*
 * Binds the fragment_document_container layout, whose root ConstraintLayout is also exposed as
 * bottomSheetDialog and whose single required child is the nav_host_fragment_documents container.
 * inflate inflates the layout and passes its root to bind. bind casts the root, then looks up the
 * child by id before building the binding.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class FragmentDocumentContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so this field and getRoot return one instance.
   */
  @NonNull
  public final ConstraintLayout bottomSheetDialog;

  @NonNull
  public final FragmentContainerView navHostFragmentDocuments;

  private FragmentDocumentContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetDialog,
      @NonNull FragmentContainerView navHostFragmentDocuments) {
    this.rootView = rootView;
    this.bottomSheetDialog = bottomSheetDialog;
    this.navHostFragmentDocuments = navHostFragmentDocuments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_document_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentContainerBinding bind(@NonNull View rootView) {
    // The root view itself is the bottom sheet layout.
    ConstraintLayout bottomSheetDialog = (ConstraintLayout) rootView;

    int id;
    // With a single lookup, the only id this block can report is R.id.nav_host_fragment_documents.
    missingId: {
      id = R.id.nav_host_fragment_documents;
      FragmentContainerView navHostFragmentDocuments = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentDocuments == null) {
        break missingId;
      }

      return new FragmentDocumentContainerBinding((ConstraintLayout) rootView,
          bottomSheetDialog, navHostFragmentDocuments);
    }
    // Reached only when the child is absent. A root of the wrong type has already failed at the
    // earlier cast, before any lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
