/*
 * Binds the fragment_history_filter layout: an apply button and a RecyclerView under a
 * ConstraintLayout root. inflate produces the tree, and bind checks both ids in order, returning
 * the binding or throwing with the first missing id.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;

public final class FragmentHistoryFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton applyButton;

  @NonNull
  public final RecyclerView recycler;

  private FragmentHistoryFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton applyButton, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A false attach flag keeps the return value as the layout root while still using the parent's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_history_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // applyButton is looked up before recycler. A missing applyButton stops the search, and it is
    // the one reported.
    missingId: {
      id = R.id.applyButton;
      ActionButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast is unchecked: a root that is not a ConstraintLayout throws a ClassCastException
      // here.
      return new FragmentHistoryFilterBinding((ConstraintLayout) rootView, applyButton, recycler);
    }
    // The id left by the break is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
