/*
 * Binds the phonebook sections layout into an object of typed, non-null view references. It is
 * built either by inflate, which inflates the layout and then delegates, or by bind on an existing
 * root. bind walks the required IDs in a fixed order and converts each included sub-layout into a
 * nested binding. On the first missing view it throws with that view's resource name. Every field
 * is final, so a binding never changes which views it refers to.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.phonebook.section.view.PhonebookTotalContactsView;

public final class FragmentPhonebookSectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ConstraintLayout barrier; views constrained to it follow the furthest edge of whatever views
   * it references in the layout.
   */
  @NonNull
  public final Barrier headerBarrier;

  /**
   * listHeader, searchHeader and titleHeader are bindings for included layouts, not views; their
   * inner views are reached through their own fields.
   */
  @NonNull
  public final ListItemHeaderBinding listHeader;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final FrameLayout recyclerContainer;

  @NonNull
  public final IncludeSearchHeaderBinding searchHeader;

  @NonNull
  public final IncludeSearchHeaderDefaultSmallBinding titleHeader;

  /**
   * A project-specific view type. The layout entry with this ID must be of that class, or bind
   * fails with ClassCastException at the lookup.
   */
  @NonNull
  public final PhonebookTotalContactsView totalClientsCard;

  private FragmentPhonebookSectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier headerBarrier, @NonNull ListItemHeaderBinding listHeader,
      @NonNull CircularProgressIndicator loading, @NonNull RecyclerView recycler,
      @NonNull FrameLayout recyclerContainer, @NonNull IncludeSearchHeaderBinding searchHeader,
      @NonNull IncludeSearchHeaderDefaultSmallBinding titleHeader,
      @NonNull PhonebookTotalContactsView totalClientsCard) {
    this.rootView = rootView;
    this.headerBarrier = headerBarrier;
    this.listHeader = listHeader;
    this.loading = loading;
    this.recycler = recycler;
    this.recyclerContainer = recyclerContainer;
    this.searchHeader = searchHeader;
    this.titleHeader = titleHeader;
    this.totalClientsCard = totalClientsCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhonebookSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are discarded during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhonebookSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's own root so bind can cast it, while parent
    // still supplies layout params. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phonebook_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhonebookSectionsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the exception can name the missing view.
    int id;
    // Any break jumps past this block to the throw, carrying the last ID assigned. Only a complete
    // pass reaches the return.
    missingId: {
      id = R.id.header_barrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.list_header;
      // The include is found as a plain View, and the nested bind then checks its children, so a
      // gap inside the include throws from that binding instead.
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

      id = R.id.recycler_container;
      FrameLayout recyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContainer == null) {
        break missingId;
      }

      id = R.id.search_header;
      View searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }
      IncludeSearchHeaderBinding bindingSearchHeader = IncludeSearchHeaderBinding.bind(searchHeader);

      id = R.id.title_header;
      View titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }
      IncludeSearchHeaderDefaultSmallBinding bindingTitleHeader = IncludeSearchHeaderDefaultSmallBinding.bind(titleHeader);

      id = R.id.total_clients_card;
      PhonebookTotalContactsView totalClientsCard = ViewBindings.findChildViewById(rootView, id);
      if (totalClientsCard == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentPhonebookSectionsBinding((ConstraintLayout) rootView, headerBarrier,
          bindingListHeader, loading, recycler, recyclerContainer, bindingSearchHeader,
          bindingTitleHeader, totalClientsCard);
    }
    // Example: if header_barrier and list_header are found but loading is missing, the break
    // leaves id equal to R.id.loading, so the message names loading and none of the later lookups
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
