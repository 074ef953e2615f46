/*
 * Inflates dialog_bottom_sheet_list and binds a CircleImageButton, a RecyclerView and a TextView
 * found under its RelativeLayout root. bind looks up the three views in a fixed order and
 * constructs the binding only if all of them are present. Otherwise it throws, naming the first
 * one that is missing. Both inflate overloads go through bind, and getRoot returns the root.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class DialogBottomSheetListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageButton closeButton;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  private DialogBottomSheetListBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageButton closeButton, @NonNull RecyclerView recycler,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and then added to parent when attachToParent is true,
    // so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The order sets which view the error names. For example, if closeButton resolves but
      // recycler does not, id still holds R.id.recycler when the block is left, and the exception
      // names recycler.
      id = R.id.closeButton;
      CircleImageButton closeButton = (CircleImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.recycler;
      // A view with this ID that is not a RecyclerView fails the cast with ClassCastException, not
      // with the missing-view exception.
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new DialogBottomSheetListBinding((RelativeLayout) rootView, closeButton, recycler,
          title);
    }
    // Reached only after a break; id is whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
