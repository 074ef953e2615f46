/*
 * Holds typed, non-null references to the views of the privilege details layout. It is produced by
 * inflate, which inflates the layout and delegates, or by bind on an existing root. bind looks up
 * each required ID in order, turns the included privilege-info layout into a nested binding, and
 * throws naming the first missing ID. Here container is a LinearLayout found by ID below the root,
 * not the root itself, so it differs from getRoot.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentPrivilegeDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ConstraintLayout barrier; views constrained to it follow the furthest edge of the views it
   * references.
   */
  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final CircleImageButton closeButton;

  /**
   * A descendant found by ID, unlike the PIN code bindings, where container is the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ActionButton orderPrivilegeButton;

  /**
   * Binding for the included privilege-info layout; its inner views are reached through its own
   * fields.
   */
  @NonNull
  public final ListItemPrivilegeInfoBinding privilegeInfo;

  @NonNull
  public final FrameLayout sceneRoot;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleDivider;

  private FragmentPrivilegeDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTop, @NonNull CircleImageButton closeButton,
      @NonNull LinearLayout container, @NonNull ActionButton orderPrivilegeButton,
      @NonNull ListItemPrivilegeInfoBinding privilegeInfo, @NonNull FrameLayout sceneRoot,
      @NonNull TextView title, @NonNull View titleDivider) {
    this.rootView = rootView;
    this.barrierTop = barrierTop;
    this.closeButton = closeButton;
    this.container = container;
    this.orderPrivilegeButton = orderPrivilegeButton;
    this.privilegeInfo = privilegeInfo;
    this.sceneRoot = sceneRoot;
    this.title = title;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivilegeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivilegeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root so bind can cast it. When attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_privilege_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivilegeDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the exception can name the missing view.
    int id;
    // A missing view breaks out to the throw with id set to its ID; otherwise the block ends by
    // returning the binding.
    missingId: {
      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.close_button;
      CircleImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.order_privilege_button;
      ActionButton orderPrivilegeButton = ViewBindings.findChildViewById(rootView, id);
      if (orderPrivilegeButton == null) {
        break missingId;
      }

      id = R.id.privilege_info;
      // Found as a plain View, then checked by the nested bind, which can throw for missing views
      // inside the include before title and the rest are looked up.
      View privilegeInfo = ViewBindings.findChildViewById(rootView, id);
      if (privilegeInfo == null) {
        break missingId;
      }
      ListItemPrivilegeInfoBinding bindingPrivilegeInfo = ListItemPrivilegeInfoBinding.bind(privilegeInfo);

      id = R.id.scene_root;
      FrameLayout sceneRoot = ViewBindings.findChildViewById(rootView, id);
      if (sceneRoot == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, or the cast throws ClassCastException.
      return new FragmentPrivilegeDetailsBinding((ConstraintLayout) rootView, barrierTop,
          closeButton, container, orderPrivilegeButton, bindingPrivilegeInfo, sceneRoot, title,
          titleDivider);
    }
    // Example: if barrier_top, close_button and container resolve but order_privilege_button does
    // not, id holds R.id.order_privilege_button, and privilege_info is never bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
