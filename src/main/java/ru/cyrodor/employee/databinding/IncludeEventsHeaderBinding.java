/*
 * Binds a header layout: a ConstraintLayout root with back and search buttons, a title and a
 * barrier. bind finds four children by id and exposes the root itself a second time as container,
 * so container and getRoot() return the same object. The inflate overloads create the tree and
 * hand its root to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class IncludeEventsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  /**
   * This is the same object as rootView, not a separate child. Changes made through it act on the
   * root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CircleImageButton searchButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Barrier topBarrier;

  private IncludeEventsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull ConstraintLayout container,
      @NonNull CircleImageButton searchButton, @NonNull TextView title,
      @NonNull Barrier topBarrier) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.container = container;
    this.searchButton = searchButton;
    this.title = title;
    this.topBarrier = topBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEventsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEventsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.include_events_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEventsHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // container is taken from rootView instead of being searched for, so it has no missing-id
      // case. id still holds R.id.back_button here, which is harmless because no break can follow
      // before id changes.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.search_button;
      CircleImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // If only top_barrier is absent, every earlier lookup has already run and the message names
      // top_barrier.
      id = R.id.top_barrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // rootView is cast a second time here with the same result as container, so both constructor
      // arguments are one view.
      return new IncludeEventsHeaderBinding((ConstraintLayout) rootView, backButton, container,
          searchButton, title, topBarrier);
    }
    // This code is reached only by a break, so id is one of the four searched ids and never the
    // container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
