/*
 * Binds the include_personal_data_list layout: a ConstraintLayout root containing a header, a
 * CircularProgressIndicator and a RecyclerView. inflate loads the layout and passes its root to
 * bind, which finds the three children by ID in the order header, loading, recycler. The header is
 * wrapped in a ListItemHeaderBinding built by that class's bind, while the other two are stored as
 * found. The first missing child ends the search and is reported by its resource name.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.cyrodor.employee.R;

public final class IncludePersonalDataListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included header, not the raw View.
   */
  @NonNull
  public final ListItemHeaderBinding header;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final RecyclerView recycler;

  private IncludePersonalDataListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListItemHeaderBinding header, @NonNull CircularProgressIndicator loading,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.header = header;
    this.loading = loading;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePersonalDataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePersonalDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is what reaches bind. Attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.include_personal_data_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePersonalDataListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      View header;
      // If the header is missing, id holds R.id.header and neither loading nor recycler is
      // searched.
      id = R.id.header;
      header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built before the remaining lookups, so an error from the nested bind appears ahead of any
      // missing loading or recycler view.
      ListItemHeaderBinding binding_header = ListItemHeaderBinding.bind(header);

      CircularProgressIndicator loading;
      id = R.id.loading;
      loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      RecyclerView recycler;
      id = R.id.recycler;
      recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new IncludePersonalDataListBinding((ConstraintLayout) rootView, binding_header, loading,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
