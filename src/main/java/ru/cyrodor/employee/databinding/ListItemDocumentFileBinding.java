/*
 * Binds a document file row: a ConstraintLayout root with a file icon inside a FrameLayout
 * container, a Material circular progress indicator and a title TextView. inflate creates the row
 * from list_item_document_file and delegates to bind. bind finds all four children by id and
 * returns the binding only if every one is present; the first absent child ends the lookups and
 * becomes the exception message.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.cyrodor.employee.R;

public final class ListItemDocumentFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fileIcon;

  /**
   * iconContainer and loadingIndicator are separate fields, so callers can show or hide the
   * indicator and the icon container independently.
   */
  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final TextView title;

  private ListItemDocumentFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fileIcon, @NonNull FrameLayout iconContainer,
      @NonNull CircularProgressIndicator loadingIndicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.iconContainer = iconContainer;
    this.loadingIndicator = loadingIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDocumentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDocumentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. It must be non-null when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.list_item_document_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDocumentFileBinding bind(@NonNull View rootView) {
    // The lookups run file_icon, icon_container, loading_indicator, title. If loading_indicator is
    // absent, the first two succeed, title is never searched, and id names loading_indicator at
    // the throw.
    int id;
    missingId: {
      id = R.id.file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      // The found view is cast by assignment, so a view with this id that is not a
      // CircularProgressIndicator throws ClassCastException.
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root type is checked only by this cast, after every child has been found.
      return new ListItemDocumentFileBinding((ConstraintLayout) rootView, fileIcon, iconContainer,
          loadingIndicator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
