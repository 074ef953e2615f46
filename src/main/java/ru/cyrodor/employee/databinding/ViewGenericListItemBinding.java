/*
 * Binds view_generic_list_item by inflating it into a required parent and binding that parent, so
 * the caller's view becomes getRoot. bind resolves chip_group, endIcon, name and startIcon in that
 * order and constructs the binding only when all four exist.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import ru.cyrodor.employee.R;

/**
 * Binds view_generic_list_item. Its views are added straight into the ConstraintLayout passed to
 * inflate, so the root is that parent, kept as a plain View. Every child view (chipGroup, endIcon,
 * name and startIcon) must be present, or bind throws.
 */
public final class ViewGenericListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView startIcon;

  private ViewGenericListItemBinding(@NonNull View rootView, @NonNull ChipGroup chipGroup,
      @NonNull ImageView endIcon, @NonNull TextView name, @NonNull ImageView startIcon) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.endIcon = endIcon;
    this.name = name;
    this.startIcon = startIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGenericListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent, before any inflation, if a null slips past the
    // annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null parent attaches the layout's views to it.
    inflater.inflate(R.layout.view_generic_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGenericListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup, so a break reports the first missing view. With
      // chip_group found but endIcon absent, the message names endIcon, and name and startIcon are
      // skipped.
      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      // IDs mix styles, chip_group in snake case and endIcon and startIcon in camel case; renaming
      // one in the layout breaks its R.id reference here.
      id = R.id.endIcon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.startIcon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      // The root stays a plain View, so any parent type passed to bind is accepted.
      return new ViewGenericListItemBinding(rootView, chipGroup, endIcon, name, startIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
