/*
 * Binds the sign document layout to typed fields: back and download buttons, loading indicators, a
 * ViewPager2 for pages, preview and signing groups, a sign button and an expandable signatures
 * view. Both inflate overloads inflate the layout and hand the root to bind. bind resolves
 * nineteen ids in field order and passes them to the private constructor, together with a nested
 * IncludePageReloadBinding for the page_reload include. bind returns only when every lookup
 * succeeds; otherwise it throws naming the first absent id, so code holding an instance can use
 * each field without null checks.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.signingDocs.signing.views.ExpandingTitleView;
import ru.cyrodor.employee.ui.signingDocs.signing.views.SigningDocExpandableView;

public final class FragmentSignDocumentBinding implements ViewBinding {
  /**
   * The root passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  /**
   * A ConstraintLayout Barrier is a helper view. It is bound and checked like the visible views,
   * so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View dim;

  @NonNull
  public final ExpandingTitleView docTitle;

  @NonNull
  public final CircularProgressIndicator documentLoading;

  @NonNull
  public final CircleImageButton download;

  @NonNull
  public final CircularProgressIndicator downloadLoading;

  @NonNull
  public final CardView loadingIndicator;

  /**
   * Binding for the included page_reload layout, built in bind from the view found under that id.
   */
  @NonNull
  public final IncludePageReloadBinding pageReload;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final View previewBg;

  /**
   * Groups, like the Barrier, are stored as fields, and bind requires them just as it does
   * ordinary views.
   */
  @NonNull
  public final Group previewGroup;

  @NonNull
  public final TextView previewUnavailable;

  @NonNull
  public final ActionButton signButton;

  /**
   * A plain Space widget, still required by bind.
   */
  @NonNull
  public final Space signMarginSpace;

  @NonNull
  public final SigningDocExpandableView signaturesInfo;

  @NonNull
  public final Group signingGroup;

  @NonNull
  public final TextView signingRationale;

  @NonNull
  public final TextView title;

  private FragmentSignDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull Barrier barrier, @NonNull View dim,
      @NonNull ExpandingTitleView docTitle, @NonNull CircularProgressIndicator documentLoading,
      @NonNull CircleImageButton download,
      @NonNull CircularProgressIndicator downloadLoading,
      @NonNull CardView loadingIndicator, @NonNull IncludePageReloadBinding pageReload,
      @NonNull ViewPager2 pager, @NonNull View previewBg, @NonNull Group previewGroup,
      @NonNull TextView previewUnavailable, @NonNull ActionButton signButton,
      @NonNull Space signMarginSpace, @NonNull SigningDocExpandableView signaturesInfo,
      @NonNull Group signingGroup, @NonNull TextView signingRationale, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrier = barrier;
    this.dim = dim;
    this.docTitle = docTitle;
    this.documentLoading = documentLoading;
    this.download = download;
    this.downloadLoading = downloadLoading;
    this.loadingIndicator = loadingIndicator;
    this.pageReload = pageReload;
    this.pager = pager;
    this.previewBg = previewBg;
    this.previewGroup = previewGroup;
    this.previewUnavailable = previewUnavailable;
    this.signButton = signButton;
    this.signMarginSpace = signMarginSpace;
    this.signaturesInfo = signaturesInfo;
    this.signingGroup = signingGroup;
    this.signingRationale = signingRationale;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added afterwards
    // with addView, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_sign_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignDocumentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The id is assigned before each lookup so the value left at a break always belongs to the
      // lookup that failed.
      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.doc_title;
      ExpandingTitleView docTitle = ViewBindings.findChildViewById(rootView, id);
      if (docTitle == null) {
        break missingId;
      }

      id = R.id.document_loading;
      // document_loading and download_loading are two separate CircularProgressIndicator fields
      // bound under different ids, so both must exist in the layout.
      CircularProgressIndicator documentLoading = ViewBindings.findChildViewById(rootView, id);
      if (documentLoading == null) {
        break missingId;
      }

      id = R.id.download;
      CircleImageButton download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.download_loading;
      // Like each lookup here, the generic result is cast at assignment, so a view of the wrong
      // type under this id throws ClassCastException instead of breaking out.
      CircularProgressIndicator downloadLoading = ViewBindings.findChildViewById(rootView, id);
      if (downloadLoading == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      CardView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.page_reload;
      // The include's root is found first as a plain View; only if it exists is it wrapped below.
      View pageReload = ViewBindings.findChildViewById(rootView, id);
      if (pageReload == null) {
        break missingId;
      }
      // IncludePageReloadBinding.bind runs before the remaining lookups, so it executes even when
      // a later id such as pager turns out to be missing.
      IncludePageReloadBinding binding_pageReload = IncludePageReloadBinding.bind(pageReload);

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.preview_bg;
      View previewBg = ViewBindings.findChildViewById(rootView, id);
      if (previewBg == null) {
        break missingId;
      }

      id = R.id.preview_group;
      Group previewGroup = ViewBindings.findChildViewById(rootView, id);
      if (previewGroup == null) {
        break missingId;
      }

      id = R.id.preview_unavailable;
      TextView previewUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (previewUnavailable == null) {
        break missingId;
      }

      id = R.id.sign_button;
      ActionButton signButton = ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      id = R.id.sign_margin_space;
      Space signMarginSpace = ViewBindings.findChildViewById(rootView, id);
      if (signMarginSpace == null) {
        break missingId;
      }

      id = R.id.signatures_info;
      SigningDocExpandableView signaturesInfo = ViewBindings.findChildViewById(rootView, id);
      if (signaturesInfo == null) {
        break missingId;
      }

      id = R.id.signing_group;
      Group signingGroup = ViewBindings.findChildViewById(rootView, id);
      if (signingGroup == null) {
        break missingId;
      }

      id = R.id.signing_rationale;
      TextView signingRationale = ViewBindings.findChildViewById(rootView, id);
      if (signingRationale == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All nineteen ids resolved; the page_reload binding is passed in place of the view found
      // under that id, and the root is cast to ConstraintLayout.
      return new FragmentSignDocumentBinding((ConstraintLayout) rootView, backButton, barrier, dim,
          docTitle, documentLoading, download, downloadLoading, loadingIndicator,
          binding_pageReload, pager, previewBg, previewGroup, previewUnavailable, signButton,
          signMarginSpace, signaturesInfo, signingGroup, signingRationale, title);
    }
    // Worked case: if pager is absent, id was last set to R.id.pager, so the message names pager
    // even though page_reload was already bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
