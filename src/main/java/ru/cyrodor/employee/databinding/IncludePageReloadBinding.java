/*
 * Binds the include_page_reload layout: a LinearLayout root holding a reload button of type
 * ActionButton and a title TextView. inflate loads the layout and calls bind. bind exposes the
 * root twice, as rootView and as container, finds the other two views by ID, and throws with the
 * resource name of the first one not found.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;

public final class IncludePageReloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by ID; bind sets it to the root view itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ActionButton reloadBtn;

  @NonNull
  public final TextView reloadTitle;

  private IncludePageReloadBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ActionButton reloadBtn, @NonNull TextView reloadTitle) {
    this.rootView = rootView;
    this.container = container;
    this.reloadBtn = reloadBtn;
    this.reloadTitle = reloadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePageReloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePageReloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root, not the parent. Attaching, if
    // asked, happens next through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.include_page_reload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePageReloadBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // The root is taken directly, since the ID search looks below it. A root that is not a
      // LinearLayout fails here with ClassCastException, before any child is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.reload_btn;
      ActionButton reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      // Searched only after reload_btn is found, so when both are absent the message names
      // reload_btn.
      id = R.id.reload_title;
      TextView reloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (reloadTitle == null) {
        break missingId;
      }

      return new IncludePageReloadBinding((LinearLayout) rootView, container, reloadBtn,
          reloadTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
