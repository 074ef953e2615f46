/*
 * Binds the views of the privileges list layout to typed fields. inflate creates the layout and
 * passes its root to bind. bind casts the root, checks each required child in turn and builds the
 * instance through the private constructor, or throws a NullPointerException naming the first id
 * it could not find. Fields are final and set once, so an instance keeps the views found at bind
 * time.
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

public final class FragmentPrivilegesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root layout itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final View listDisableView;

  @NonNull
  public final TextView message;

  /**
   * Binding of the included reload layout, wrapped in bind from the view with id page_reload.
   */
  @NonNull
  public final IncludePageReloadBinding pageReload;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout sceneRoot;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  /**
   * Only bind calls this, and only after every view was found.
   */
  private FragmentPrivilegesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull View listDisableView,
      @NonNull TextView message, @NonNull IncludePageReloadBinding pageReload,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout sceneRoot,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.listDisableView = listDisableView;
    this.message = message;
    this.pageReload = pageReload;
    this.recyclerView = recyclerView;
    this.sceneRoot = sceneRoot;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivilegesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivilegesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When the caller asks to attach, the view is added to
    // parent afterwards, so bind gets the inflated root and not parent.
    View root = inflater.inflate(R.layout.fragment_privileges_list, parent, false);
    // This needs a non-null parent; a null parent with true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivilegesListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so after a break, id names the view that was
    // missing.
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws a
      // ClassCastException here, before any missing id can be reported.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.list_disable_view;
      View listDisableView = ViewBindings.findChildViewById(rootView, id);
      if (listDisableView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.page_reload;
      View pageReload = ViewBindings.findChildViewById(rootView, id);
      if (pageReload == null) {
        break missingId;
      }
      // Reached only with a non-null view, so the included binding always gets its root.
      IncludePageReloadBinding binding_pageReload = IncludePageReloadBinding.bind(pageReload);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scene_root;
      FrameLayout sceneRoot = ViewBindings.findChildViewById(rootView, id);
      if (sceneRoot == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      return new FragmentPrivilegesListBinding((ConstraintLayout) rootView, constraint,
          listDisableView, message, binding_pageReload, recyclerView, sceneRoot, shimmer);
    }
    // Turns the last attempted id into its resource name; for example, it is the name of
    // id/message if that TextView was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
