/*
 * Wraps an inflated list_item_privilege_info tree, holding its ConstraintLayout root and six
 * TextView children. inflate builds the tree and hands it to bind; bind searches the children in a
 * fixed order, benefit first and title last, and the private constructor runs only after all six
 * are found.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

/**
 * Binds list_item_privilege_info, whose root is a ConstraintLayout. Every child view (benefit,
 * benefitSubtitle, conditionsButton, description, howGetButton and title) must be present, or bind
 * throws.
 */
public final class ListItemPrivilegeInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView benefit;

  @NonNull
  public final TextView benefitSubtitle;

  @NonNull
  public final TextView conditionsButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView howGetButton;

  @NonNull
  public final TextView title;

  private ListItemPrivilegeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView benefit, @NonNull TextView benefitSubtitle,
      @NonNull TextView conditionsButton, @NonNull TextView description,
      @NonNull TextView howGetButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.benefit = benefit;
    this.benefitSubtitle = benefitSubtitle;
    this.conditionsButton = conditionsButton;
    this.description = description;
    this.howGetButton = howGetButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPrivilegeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPrivilegeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached; addView below attaches only on
    // request, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.list_item_privilege_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPrivilegeInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, so a break carries the ID of the first missing view. If benefit
    // and benefit_subtitle exist but conditions_button does not, the message names
    // conditions_button and the last three are never searched.
    missingId: {
      id = R.id.benefit;
      TextView benefit = ViewBindings.findChildViewById(rootView, id);
      if (benefit == null) {
        break missingId;
      }

      id = R.id.benefit_subtitle;
      TextView benefitSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitSubtitle == null) {
        break missingId;
      }

      id = R.id.conditions_button;
      TextView conditionsButton = ViewBindings.findChildViewById(rootView, id);
      if (conditionsButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The field howGetButton is filled from resource ID how_get_button, as conditionsButton is
      // from conditions_button.
      id = R.id.how_get_button;
      TextView howGetButton = ViewBindings.findChildViewById(rootView, id);
      if (howGetButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the lookup order; all six are
      // TextViews, so swapping two would compile but bind the wrong views.
      return new ListItemPrivilegeInfoBinding((ConstraintLayout) rootView, benefit, benefitSubtitle,
          conditionsButton, description, howGetButton, title);
    }
    // Reached only by a break; the resource name of id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
