/*
 * Binds the views of the fragment_document_loading_container layout to typed fields so callers can
 * reach them without repeated lookups. Callers either inflate the layout through one of the
 * inflate overloads or hand an already inflated root to bind. Both routes end in bind, which looks
 * up six required children and wraps the page_reload child in its own IncludePageReloadBinding
 * before calling the private constructor. A built instance therefore holds a non-null reference in
 * every field, and a missing child stops construction with a NullPointerException that names it.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentDocumentLoadingContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final View fakeButton;

  @NonNull
  public final View fakeCard;

  @NonNull
  public final ShimmerFrameLayout loadingShimmer;

  /**
   * Holds the nested binding built from the page_reload child, not the child View itself.
   */
  @NonNull
  public final IncludePageReloadBinding pageReload;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only references it has
   * already checked for null.
   */
  private FragmentDocumentLoadingContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull View fakeButton, @NonNull View fakeCard,
      @NonNull ShimmerFrameLayout loadingShimmer, @NonNull IncludePageReloadBinding pageReload,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fakeButton = fakeButton;
    this.fakeCard = fakeCard;
    this.loadingShimmer = loadingShimmer;
    this.pageReload = pageReload;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentLoadingContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentLoadingContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching, so parent is used only to supply the
    // root's layout params and the explicit addView below does the attaching; when attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_document_loading_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentLoadingContainerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.back_button;
      // Lookups run in this fixed order and stop at the first missing view, so only that view is
      // named; for example, with back_button present and fake_button absent, id ends as
      // R.id.fake_button and the exception names that resource.
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fake_button;
      View fakeButton = ViewBindings.findChildViewById(rootView, id);
      if (fakeButton == null) {
        break missingId;
      }

      id = R.id.fake_card;
      View fakeCard = ViewBindings.findChildViewById(rootView, id);
      if (fakeCard == null) {
        break missingId;
      }

      id = R.id.loading_shimmer;
      ShimmerFrameLayout loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }

      id = R.id.page_reload;
      View pageReload = ViewBindings.findChildViewById(rootView, id);
      if (pageReload == null) {
        break missingId;
      }
      IncludePageReloadBinding binding_pageReload = IncludePageReloadBinding.bind(pageReload);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of any other type fails here with
      // ClassCastException.
      return new FragmentDocumentLoadingContainerBinding((ConstraintLayout) rootView, backButton,
          fakeButton, fakeCard, loadingShimmer, binding_pageReload, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
