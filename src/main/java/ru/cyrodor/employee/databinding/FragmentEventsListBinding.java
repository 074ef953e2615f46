/*
 * Wraps the events list screen, whose CoordinatorLayout root holds an app bar, a message text, a
 * horizontal scroll, a recycler, a segmented toggle and four included layouts. For each include,
 * bind finds the included root by id and passes it to that layout's own binding's bind, so the
 * result nests those bindings as fields. Views are checked in a fixed order, and the first missing
 * one, at either level, stops the whole bind. Callers inflate through either overload or call bind
 * on an existing root.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.SegmentedToggleButton;

/**
 * Binds fragment_events_list, whose root is a CoordinatorLayout. Every child view (appBar,
 * contentMessage, defaultSegmentedBtnScroll, headerInclude, includeDefaultFilters, pageReload,
 * recycler, searchInclude and searchSegmentedBtn) must be present, or bind throws.
 */
public final class FragmentEventsListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView contentMessage;

  @NonNull
  public final HorizontalScrollView defaultSegmentedBtnScroll;

  /**
   * A nested binding rather than a View; the header's inner views are reached through its fields.
   */
  @NonNull
  public final IncludeEventsHeaderBinding headerInclude;

  @NonNull
  public final IncludeEventDefaultFiltersBinding includeDefaultFilters;

  /**
   * Nested binding for the page reload include, built by IncludePageReloadBinding.bind on the
   * include's root.
   */
  @NonNull
  public final IncludePageReloadBinding pageReload;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final IncludeEventsSearchBinding searchInclude;

  @NonNull
  public final SegmentedToggleButton searchSegmentedBtn;

  private FragmentEventsListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView contentMessage,
      @NonNull HorizontalScrollView defaultSegmentedBtnScroll,
      @NonNull IncludeEventsHeaderBinding headerInclude,
      @NonNull IncludeEventDefaultFiltersBinding includeDefaultFilters,
      @NonNull IncludePageReloadBinding pageReload, @NonNull RecyclerView recycler,
      @NonNull IncludeEventsSearchBinding searchInclude,
      @NonNull SegmentedToggleButton searchSegmentedBtn) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentMessage = contentMessage;
    this.defaultSegmentedBtnScroll = defaultSegmentedBtnScroll;
    this.headerInclude = headerInclude;
    this.includeDefaultFilters = includeDefaultFilters;
    this.pageReload = pageReload;
    this.recycler = recycler;
    this.searchInclude = searchInclude;
    this.searchSegmentedBtn = searchSegmentedBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root then has no parent-derived layout params until attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if any, supplies layout params, while the false flag leaves attaching to the check
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_events_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that a break reports the exact view that was absent. For
    // example, if app_bar and content_message exist but default_segmented_btn_scroll does not, the
    // message names default_segmented_btn_scroll and no include is bound.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content_message;
      TextView contentMessage = ViewBindings.findChildViewById(rootView, id);
      if (contentMessage == null) {
        break missingId;
      }

      id = R.id.default_segmented_btn_scroll;
      HorizontalScrollView defaultSegmentedBtnScroll = ViewBindings.findChildViewById(rootView, id);
      if (defaultSegmentedBtnScroll == null) {
        break missingId;
      }

      id = R.id.header_include;
      // Found as a plain View because only the include's root is needed here; its type is checked
      // inside the nested bind.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // The nested bind can throw its own missing-view exception for a view inside the header
      // include. That exception propagates out of this bind unchanged.
      IncludeEventsHeaderBinding binding_headerInclude = IncludeEventsHeaderBinding.bind(headerInclude);

      id = R.id.include_default_filters;
      View includeDefaultFilters = ViewBindings.findChildViewById(rootView, id);
      if (includeDefaultFilters == null) {
        break missingId;
      }
      // Same pattern as the header: find the include's root by id, then bind it with the included
      // layout's binding class.
      IncludeEventDefaultFiltersBinding binding_includeDefaultFilters = IncludeEventDefaultFiltersBinding.bind(includeDefaultFilters);

      id = R.id.page_reload;
      View pageReload = ViewBindings.findChildViewById(rootView, id);
      if (pageReload == null) {
        break missingId;
      }
      // A failure inside IncludePageReloadBinding.bind is not caught here, so it ends this bind
      // before recycler is searched.
      IncludePageReloadBinding binding_pageReload = IncludePageReloadBinding.bind(pageReload);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.search_include;
      View searchInclude = ViewBindings.findChildViewById(rootView, id);
      if (searchInclude == null) {
        break missingId;
      }
      // The search include is bound before the segmented toggle is looked up, so a problem in the
      // include is reported first.
      IncludeEventsSearchBinding binding_searchInclude = IncludeEventsSearchBinding.bind(searchInclude);

      id = R.id.search_segmented_btn;
      SegmentedToggleButton searchSegmentedBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchSegmentedBtn == null) {
        break missingId;
      }

      // Nested bindings are passed in place of their root views. The CoordinatorLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentEventsListBinding((CoordinatorLayout) rootView, appBar, contentMessage,
          defaultSegmentedBtnScroll, binding_headerInclude, binding_includeDefaultFilters,
          binding_pageReload, recycler, binding_searchInclude, searchSegmentedBtn);
    }
    // Only lookups at this level reach here. Failures inside nested bindings surface from those
    // classes instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
