/*
 * Binds the fragment_filter_selector layout: a clear button and a RecyclerView under a
 * ConstraintLayout root. inflate builds the tree and passes its root to bind, which returns a
 * binding only when both children exist.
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

public final class FragmentFilterSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton clearButton;

  @NonNull
  public final RecyclerView recycler;

  private FragmentFilterSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton clearButton, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while
    // inflate still returns the layout root.
    View root = inflater.inflate(R.layout.fragment_filter_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // clearButton is checked first, so when both views are absent the error reports clearButton.
    missingId: {
      id = R.id.clearButton;
      ActionButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast is unchecked: a root of another type fails with a ClassCastException.
      return new FragmentFilterSelectorBinding((ConstraintLayout) rootView, clearButton, recycler);
    }
    // Resolves the id left by the break to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
