/*
 * Holds typed references to the views of the privileges screen layout, so callers do not have to
 * look them up again. Callers get an instance from inflate, which creates the layout and hands its
 * root to bind, or they call bind directly on a root they already have. bind finds each required
 * child by id in a fixed order and passes them all to the private constructor. Each field is final
 * and set once. A layout that lacks a required id fails with a NullPointerException naming that
 * id.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.core.views.WarningMessageView;

public final class FragmentPrivilegesBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final WarningMessageView emptyMessage;

  @NonNull
  public final View listDisableView;

  @NonNull
  public final RecyclerView menuRecycler;

  @NonNull
  public final ActionButton orderPrivilegeButton;

  /**
   * This is the binding of an included layout, not a view; bind builds it from the view with id
   * page_reload.
   */
  @NonNull
  public final IncludePageReloadBinding pageReload;

  /**
   * Same object as rootView, because bind fills both from the root itself, so this does not refer
   * to a separate child.
   */
  @NonNull
  public final ConstraintLayout privilegesContainer;

  @NonNull
  public final RecyclerView privilegesRecycler;

  @NonNull
  public final FrameLayout sceneRoot;

  @NonNull
  public final TextView searchResultEmptyMessage;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private FragmentPrivilegesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull WarningMessageView emptyMessage,
      @NonNull View listDisableView, @NonNull RecyclerView menuRecycler,
      @NonNull ActionButton orderPrivilegeButton, @NonNull IncludePageReloadBinding pageReload,
      @NonNull ConstraintLayout privilegesContainer, @NonNull RecyclerView privilegesRecycler,
      @NonNull FrameLayout sceneRoot, @NonNull TextView searchResultEmptyMessage,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyMessage = emptyMessage;
    this.listDisableView = listDisableView;
    this.menuRecycler = menuRecycler;
    this.orderPrivilegeButton = orderPrivilegeButton;
    this.pageReload = pageReload;
    this.privilegesContainer = privilegesContainer;
    this.privilegesRecycler = privilegesRecycler;
    this.sceneRoot = sceneRoot;
    this.searchResultEmptyMessage = searchResultEmptyMessage;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout parameters of the root in the XML until some
   * container adds the view.
   */
  @NonNull
  public static FragmentPrivilegesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivilegesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and parent is used only to build layout parameters.
    // LayoutInflater returns the parent when it attaches, so attaching is done by hand below to
    // make sure bind receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_privileges, parent, false);
    // Passing true with a null parent ends in a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivilegesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the id that was not
    // found. For example, if menu_recycler is absent, id equals R.id.menu_recycler at the break,
    // and the lookups after it are never tried.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches the children of rootView and their descendants and returns null
      // when nothing matches. The view type comes from the local variable, so a view of another
      // class with this id fails with a ClassCastException on assignment.
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.empty_message;
      WarningMessageView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.list_disable_view;
      View listDisableView = ViewBindings.findChildViewById(rootView, id);
      if (listDisableView == null) {
        break missingId;
      }

      id = R.id.menu_recycler;
      RecyclerView menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      id = R.id.order_privilege_button;
      ActionButton orderPrivilegeButton = ViewBindings.findChildViewById(rootView, id);
      if (orderPrivilegeButton == null) {
        break missingId;
      }

      id = R.id.page_reload;
      View pageReload = ViewBindings.findChildViewById(rootView, id);
      if (pageReload == null) {
        break missingId;
      }
      // This runs only after the null check above, so IncludePageReloadBinding.bind always
      // receives the view with id page_reload.
      IncludePageReloadBinding binding_pageReload = IncludePageReloadBinding.bind(pageReload);

      // The container is the root itself, so it is taken by cast; findChildViewById looks only
      // below rootView and would not return it. A root that is not a ConstraintLayout fails here
      // with a ClassCastException.
      ConstraintLayout privilegesContainer = (ConstraintLayout) rootView;

      id = R.id.privileges_recycler;
      RecyclerView privilegesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (privilegesRecycler == null) {
        break missingId;
      }

      id = R.id.scene_root;
      FrameLayout sceneRoot = ViewBindings.findChildViewById(rootView, id);
      if (sceneRoot == null) {
        break missingId;
      }

      id = R.id.search_result_empty_message;
      TextView searchResultEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (searchResultEmptyMessage == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new FragmentPrivilegesBinding((ConstraintLayout) rootView, backButton, emptyMessage,
          listDisableView, menuRecycler, orderPrivilegeButton, binding_pageReload,
          privilegesContainer, privilegesRecycler, sceneRoot, searchResultEmptyMessage, shimmer);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name,
    // so the message names the missing view; it ends in id/shimmer when shimmer was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
