/*
 * Holds typed references to the views of the fragment_beginner_webview layout: a close button, a
 * header card, a progress indicator, a title and a WebView under a ConstraintLayout root. Callers
 * either inflate the layout through one of the two inflate methods or hand an already inflated
 * root to bind. Both paths end in bind, which looks up each child by id and builds the immutable
 * holder. If any child is not found, binding stops with an exception naming that id, so a
 * constructed binding always has all six references set.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentBeginnerWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton closeButton;

  @NonNull
  public final MaterialCardView header;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webview;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentBeginnerWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton closeButton, @NonNull MaterialCardView header,
      @NonNull CircularProgressIndicator progress, @NonNull TextView title,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.header = header;
    this.progress = progress;
    this.title = title;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeginnerWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: the root is created detached, and
    // LayoutInflater then has no parent from which to build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeginnerWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is left to addView below. A caller passing
    // true must therefore supply a non-null parent, while a parent given with false still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.fragment_beginner_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeginnerWebviewBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.close_button;
      CircleImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header;
      MaterialCardView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentBeginnerWebviewBinding((ConstraintLayout) rootView, closeButton, header,
          progress, title, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
