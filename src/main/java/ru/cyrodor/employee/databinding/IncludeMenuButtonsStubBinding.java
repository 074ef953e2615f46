/*
 * Binds the views of the include_menu_buttons_stub layout to typed fields. inflate loads the
 * layout and hands its top view to bind, and bind can also be called directly on a view that
 * already holds the layout. bind finds six children with IDs item1 to item6 and wraps each in a
 * ListItemPrivilegeMenuShimmerBinding built by that class's own bind. The root must be a
 * ConstraintLayout, since bind casts it once every child is found.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class IncludeMenuButtonsStubBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * item1 to item6 each hold a nested binding for one child, in the same order their IDs are
   * searched in bind.
   */
  @NonNull
  public final ListItemPrivilegeMenuShimmerBinding item1;

  @NonNull
  public final ListItemPrivilegeMenuShimmerBinding item2;

  @NonNull
  public final ListItemPrivilegeMenuShimmerBinding item3;

  @NonNull
  public final ListItemPrivilegeMenuShimmerBinding item4;

  @NonNull
  public final ListItemPrivilegeMenuShimmerBinding item5;

  @NonNull
  public final ListItemPrivilegeMenuShimmerBinding item6;

  private IncludeMenuButtonsStubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListItemPrivilegeMenuShimmerBinding item1,
      @NonNull ListItemPrivilegeMenuShimmerBinding item2,
      @NonNull ListItemPrivilegeMenuShimmerBinding item3,
      @NonNull ListItemPrivilegeMenuShimmerBinding item4,
      @NonNull ListItemPrivilegeMenuShimmerBinding item5,
      @NonNull ListItemPrivilegeMenuShimmerBinding item6) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMenuButtonsStubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMenuButtonsStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be generated for it. attachToRoot
    // stays false so inflate returns the layout's own top view, which bind needs, instead of the
    // parent.
    View root = inflater.inflate(R.layout.include_menu_buttons_stub, parent, false);
    // With attachToParent true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMenuButtonsStubBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // Example: if item1 and item2 are found but item3 is not, id still holds R.id.item3 when the
    // block is left, so the message names item3 and items 4 to 6 are never searched.
    missingId: {
      View item1;
      id = R.id.item1;
      item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // The nested binding is built before the next ID is searched, so an error thrown inside it
      // surfaces before any later child is checked.
      ListItemPrivilegeMenuShimmerBinding binding_item1 = ListItemPrivilegeMenuShimmerBinding.bind(item1);

      View item2;
      id = R.id.item2;
      item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ListItemPrivilegeMenuShimmerBinding binding_item2 = ListItemPrivilegeMenuShimmerBinding.bind(item2);

      View item3;
      id = R.id.item3;
      item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      ListItemPrivilegeMenuShimmerBinding binding_item3 = ListItemPrivilegeMenuShimmerBinding.bind(item3);

      View item4;
      id = R.id.item4;
      item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }
      ListItemPrivilegeMenuShimmerBinding binding_item4 = ListItemPrivilegeMenuShimmerBinding.bind(item4);

      View item5;
      id = R.id.item5;
      item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }
      ListItemPrivilegeMenuShimmerBinding binding_item5 = ListItemPrivilegeMenuShimmerBinding.bind(item5);

      View item6;
      id = R.id.item6;
      item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }
      ListItemPrivilegeMenuShimmerBinding binding_item6 = ListItemPrivilegeMenuShimmerBinding.bind(item6);

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new IncludeMenuButtonsStubBinding((ConstraintLayout) rootView, binding_item1,
          binding_item2, binding_item3, binding_item4, binding_item5, binding_item6);
    }
    // Reached only by a break. id then holds the ID of the first missing child, and it is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
