/*
 * Wraps the phonebook main-screen layout in an object that holds typed, non-null references to its
 * views, so callers reach them without repeated lookups. Callers either call inflate, which
 * inflates the layout and passes its root to bind, or call bind directly on a root they already
 * have. bind resolves each required view in a fixed order and wraps each included sub-layout in
 * its own nested binding. It throws a single exception naming the first ID it cannot find. Every
 * field is final, so a built binding always points at the same views.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.core.views.SegmentedToggleButton;

public final class FragmentPhonebookMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  /**
   * Barriers and groups are ConstraintLayout helpers. A barrier tracks the outer edge of the views
   * it references, so others can constrain to it. A group applies one visibility setting to every
   * view it references, so toggling headerGroup or searchGroup shows or hides a whole set at once.
   */
  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final Group headerGroup;

  /**
   * A binding for an included sub-layout rather than a view; the views inside that include are
   * reached through its own fields.
   */
  @NonNull
  public final ListItemHeaderBinding listHeader;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final IncludePageReloadBinding reload;

  @NonNull
  public final Group searchGroup;

  @NonNull
  public final IncludeSearchHeaderBinding searchHeader;

  @NonNull
  public final SegmentedToggleButton segmentedBtn;

  @NonNull
  public final Barrier subheaderBarrier;

  @NonNull
  public final IncludeSearchHeaderDefaultLargeBinding titleHeader;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragmentPhonebookMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull Barrier headerBarrier,
      @NonNull Group headerGroup, @NonNull ListItemHeaderBinding listHeader,
      @NonNull CircularProgressIndicator loading, @NonNull RecyclerView recycler,
      @NonNull IncludePageReloadBinding reload, @NonNull Group searchGroup,
      @NonNull IncludeSearchHeaderBinding searchHeader,
      @NonNull SegmentedToggleButton segmentedBtn, @NonNull Barrier subheaderBarrier,
      @NonNull IncludeSearchHeaderDefaultLargeBinding titleHeader) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.headerBarrier = headerBarrier;
    this.headerGroup = headerGroup;
    this.listHeader = listHeader;
    this.loading = loading;
    this.recycler = recycler;
    this.reload = reload;
    this.searchGroup = searchGroup;
    this.searchHeader = searchHeader;
    this.segmentedBtn = segmentedBtn;
    this.subheaderBarrier = subheaderBarrier;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhonebookMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are dropped; use the
    // three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhonebookMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. The parent is still used to build the right layout params,
    // and the return value stays the layout's own root rather than the parent, which bind
    // requires. When attachToParent is true, parent must be non-null, because it is added by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_phonebook_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhonebookMainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the exception can name the missing view.
    int id;
    // Labeled block: a missing view breaks out to the throw below with id still holding that
    // view's ID. Reaching the end of the block returns the finished binding instead.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches the root's descendants, not the root itself. The result type is
      // inferred from the variable, so a view of another class under this ID fails with
      // ClassCastException rather than yielding null.
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.header_barrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.header_group;
      Group headerGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerGroup == null) {
        break missingId;
      }

      id = R.id.list_header;
      // Included layouts are found by their include ID as a plain View and then handed to the
      // nested binding's bind. That call checks the include's own children and can throw its own
      // missing-view exception before the lookups below run.
      View listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }
      ListItemHeaderBinding bindingListHeader = ListItemHeaderBinding.bind(listHeader);

      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.reload;
      View reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }
      IncludePageReloadBinding bindingReload = IncludePageReloadBinding.bind(reload);

      id = R.id.search_group;
      Group searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      id = R.id.search_header;
      View searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }
      IncludeSearchHeaderBinding bindingSearchHeader = IncludeSearchHeaderBinding.bind(searchHeader);

      id = R.id.segmented_btn;
      SegmentedToggleButton segmentedBtn = ViewBindings.findChildViewById(rootView, id);
      if (segmentedBtn == null) {
        break missingId;
      }

      id = R.id.subheader_barrier;
      Barrier subheaderBarrier = ViewBindings.findChildViewById(rootView, id);
      if (subheaderBarrier == null) {
        break missingId;
      }

      id = R.id.title_header;
      View titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }
      IncludeSearchHeaderDefaultLargeBinding bindingTitleHeader = IncludeSearchHeaderDefaultLargeBinding.bind(titleHeader);

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentPhonebookMainBinding((ConstraintLayout) rootView, backButton, headerBarrier,
          headerGroup, bindingListHeader, loading, recycler, bindingReload, searchGroup,
          bindingSearchHeader, segmentedBtn, subheaderBarrier, bindingTitleHeader);
    }
    // Example: if back_button and header_barrier resolve but header_group does not, id equals
    // R.id.header_group here. getResourceName turns it into the full resource name for the message
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
