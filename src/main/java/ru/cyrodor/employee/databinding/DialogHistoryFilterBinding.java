/*
 * Inflates dialog_history_filter and binds two CircleImageButtons, a FragmentContainerView and a
 * TextView under a CoordinatorLayout root. bind looks up the four views in declared order, exits
 * the labeled block at the first null and throws with that ID's resource name. If all four
 * resolve, it calls the private constructor, so the fields of a returned binding are all non-null.
 * The inflate overloads differ only in whether a parent is supplied, and both end in bind.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class DialogHistoryFilterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Both button fields share the CircleImageButton type and are told apart only by ID, so swapping
   * R.id.backButton and R.id.closeButton in bind would swap them silently.
   */
  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final CircleImageButton closeButton;

  @NonNull
  public final FragmentContainerView documentsContainerFragment;

  @NonNull
  public final TextView title;

  private DialogHistoryFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull CircleImageButton closeButton,
      @NonNull FragmentContainerView documentsContainerFragment, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.documentsContainerFragment = documentsContainerFragment;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true, the root is added to parent
    // afterwards, so parent must be non-null then.
    View root = inflater.inflate(R.layout.dialog_history_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHistoryFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in field order. If backButton is missing, none of the later views is searched,
      // and the exception names backButton.
      id = R.id.backButton;
      CircleImageButton backButton = (CircleImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      CircleImageButton closeButton = (CircleImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.documentsContainerFragment;
      // A view with this ID that is not a FragmentContainerView throws ClassCastException here
      // rather than taking the missing-view path.
      FragmentContainerView documentsContainerFragment =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (documentsContainerFragment == null) {
        break missingId;
      }

      // For example, if the three views above resolve and title does not, id is R.id.title when
      // the block is left.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new DialogHistoryFilterBinding((CoordinatorLayout) rootView, backButton, closeButton,
          documentsContainerFragment, title);
    }
    // Runs only after a break; id holds the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
