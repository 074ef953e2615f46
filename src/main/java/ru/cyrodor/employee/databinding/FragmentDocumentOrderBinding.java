/*
 * Binds the fragment_document_order layout to typed fields: a back button, an order button, a
 * content container, a linear layout, and several text and background views. Callers inflate
 * through either inflate overload or pass an existing root to bind. Every route ends in bind,
 * which looks up nine required children in a fixed order and calls the private constructor only
 * when each one is found. A built instance therefore never holds a null field, and the first
 * missing child stops binding with a NullPointerException that names its resource.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentDocumentOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView applicationTitle;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final ActionButton buttonOrderDocument;

  /**
   * A child ConstraintLayout found under the content ID below the root; the root itself is exposed
   * only through getRoot.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView infoAboutTextView;

  @NonNull
  public final View infoBackgroundView;

  @NonNull
  public final TextView infoTitleTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView toolbarTextView;

  /**
   * Private: instances come only from bind, after every argument has passed its null check.
   */
  private FragmentDocumentOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applicationTitle, @NonNull CircleImageButton backButton,
      @NonNull ActionButton buttonOrderDocument, @NonNull ConstraintLayout content,
      @NonNull TextView infoAboutTextView, @NonNull View infoBackgroundView,
      @NonNull TextView infoTitleTextView, @NonNull LinearLayout linearLayout,
      @NonNull TextView toolbarTextView) {
    this.rootView = rootView;
    this.applicationTitle = applicationTitle;
    this.backButton = backButton;
    this.buttonOrderDocument = buttonOrderDocument;
    this.content = content;
    this.infoAboutTextView = infoAboutTextView;
    this.infoBackgroundView = infoBackgroundView;
    this.infoTitleTextView = infoTitleTextView;
    this.linearLayout = linearLayout;
    this.toolbarTextView = toolbarTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false so the addView below does the only attaching; parent then only
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_document_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentOrderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      // With nine lookups in sequence, the reported ID is the first absent one; for example, if
      // application_title through content are found but infoAboutTextView is missing, id is left
      // at R.id.infoAboutTextView and the four views after it are never looked up.
      id = R.id.application_title;
      TextView applicationTitle = ViewBindings.findChildViewById(rootView, id);
      if (applicationTitle == null) {
        break missingId;
      }

      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_order_document;
      ActionButton buttonOrderDocument = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderDocument == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.infoAboutTextView;
      TextView infoAboutTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoAboutTextView == null) {
        break missingId;
      }

      id = R.id.infoBackgroundView;
      View infoBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (infoBackgroundView == null) {
        break missingId;
      }

      id = R.id.infoTitleTextView;
      TextView infoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTitleTextView == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.toolbarTextView;
      TextView toolbarTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTextView == null) {
        break missingId;
      }

      return new FragmentDocumentOrderBinding((ConstraintLayout) rootView, applicationTitle,
          backButton, buttonOrderDocument, content, infoAboutTextView, infoBackgroundView,
          infoTitleTextView, linearLayout, toolbarTextView);
    }
    // Turns the failing ID into its full resource name for the message; this line is reached only
    // through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
