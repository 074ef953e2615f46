/*
 * Binds the fragment_documents layout to typed fields, exposing the root itself as the documents
 * field. It also binds a barrier, close button, message, recycler view, shimmer placeholder,
 * warning view, toolbar text and a nested page_reload binding. Both inflate overloads delegate to
 * bind, which checks each required child in a fixed order and wraps page_reload in
 * IncludePageReloadBinding before building the instance through the private constructor. Every
 * field of a built binding is therefore non-null, and the first missing child stops binding with a
 * NullPointerException that names its resource ID.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.core.views.WarningMessageView;

public final class FragmentDocumentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CircleImageButton closeButton;

  /**
   * Refers to the same object as rootView, since bind fills both from the root.
   */
  @NonNull
  public final ConstraintLayout documents;

  @NonNull
  public final TextView message;

  /**
   * A nested binding for the included page_reload layout, not a View.
   */
  @NonNull
  public final IncludePageReloadBinding pageReload;

  @NonNull
  public final ShimmerFrameLayout recyclerShimmer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView toolbarTextView;

  @NonNull
  public final WarningMessageView warning;

  private FragmentDocumentsBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull CircleImageButton closeButton, @NonNull ConstraintLayout documents,
      @NonNull TextView message, @NonNull IncludePageReloadBinding pageReload,
      @NonNull ShimmerFrameLayout recyclerShimmer, @NonNull RecyclerView recyclerView,
      @NonNull TextView toolbarTextView, @NonNull WarningMessageView warning) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.closeButton = closeButton;
    this.documents = documents;
    this.message = message;
    this.pageReload = pageReload;
    this.recyclerShimmer = recyclerShimmer;
    this.recyclerView = recyclerView;
    this.toolbarTextView = toolbarTextView;
    this.warning = warning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the addView below is the single place the root joins parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.close_button;
      CircleImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The documents view is the root itself, so it is cast rather than looked up, and id is
      // neither checked nor updated for it; a root that is not a ConstraintLayout fails here with
      // ClassCastException before the remaining lookups.
      ConstraintLayout documents = (ConstraintLayout) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.page_reload;
      View pageReload = ViewBindings.findChildViewById(rootView, id);
      if (pageReload == null) {
        break missingId;
      }
      // The found page_reload view is passed to IncludePageReloadBinding.bind before the remaining
      // lookups, so it is bound even when a later view turns out to be missing and bind throws.
      IncludePageReloadBinding binding_pageReload = IncludePageReloadBinding.bind(pageReload);

      id = R.id.recycler_shimmer;
      ShimmerFrameLayout recyclerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerShimmer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarTextView;
      TextView toolbarTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTextView == null) {
        break missingId;
      }

      id = R.id.warning;
      WarningMessageView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // rootView is in effect passed twice: once as the root and once as documents.
      return new FragmentDocumentsBinding((ConstraintLayout) rootView, barrier, closeButton,
          documents, message, binding_pageReload, recyclerShimmer, recyclerView, toolbarTextView,
          warning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
