/*
 * Exposes the views of the fragment_order_history layout as typed fields. The inflate methods
 * build the layout and pass its root to bind, which finds nine descendants by ID in a fixed order.
 * One of these, page_reload, is wrapped in its own IncludePageReloadBinding, so that field holds a
 * nested binding rather than a view. An instance exists only if every lookup succeeded; the first
 * missing ID ends bind with a NullPointerException naming it.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ActionButton clearFilterButton;

  @NonNull
  public final TextView documentsNotFound;

  @NonNull
  public final CircleImageButton filterButton;

  @NonNull
  public final IncludePageReloadBinding pageReload;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  /**
   * Private and called only from bind; pageReload arrives as the nested binding already built for
   * the included layout.
   */
  private FragmentOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull Barrier barrier,
      @NonNull ActionButton clearFilterButton, @NonNull TextView documentsNotFound,
      @NonNull CircleImageButton filterButton, @NonNull IncludePageReloadBinding pageReload,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrier = barrier;
    this.clearFilterButton = clearFilterButton;
    this.documentsNotFound = documentsNotFound;
    this.filterButton = filterButton;
    this.pageReload = pageReload;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
  }

  /**
   * Returns the ConstraintLayout root; callers such as a fragment would use it as the view to
   * display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the root has no layout params from a container.
   */
  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; a non-null parent only shapes layout params, and
    // the addView below does the attach when asked.
    View root = inflater.inflate(R.layout.fragment_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the ID being looked for, so a break from this block leaves
    // id naming the view that was not found, e.g. R.id.filter_button if the first four lookups
    // succeed and that one fails.
    missingId: {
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

      id = R.id.clear_filter_button;
      ActionButton clearFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFilterButton == null) {
        break missingId;
      }

      id = R.id.documentsNotFound;
      TextView documentsNotFound = ViewBindings.findChildViewById(rootView, id);
      if (documentsNotFound == null) {
        break missingId;
      }

      id = R.id.filter_button;
      CircleImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.page_reload;
      View pageReload = ViewBindings.findChildViewById(rootView, id);
      if (pageReload == null) {
        break missingId;
      }
      // The included view is wrapped right away, before recycler, swipe_refresh and title are
      // checked, so IncludePageReloadBinding.bind runs even when a later ID turns out to be
      // missing.
      IncludePageReloadBinding binding_pageReload = IncludePageReloadBinding.bind(pageReload);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups; the cast needs the root passed to bind to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new FragmentOrderHistoryBinding((ConstraintLayout) rootView, backButton, barrier,
          clearFilterButton, documentsNotFound, filterButton, binding_pageReload, recycler,
          swipeRefresh, title);
    }
    // Converts the numeric ID left in id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
