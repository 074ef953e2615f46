/*
 * Binds the include_privilege_conditions layout, which shows a description and a limitations text,
 * each under a section title. inflate loads the layout and hands its root to bind. bind takes the
 * root itself as conditionsContainer and finds four children by ID, wrapping the two title views
 * in ListItemSectionTitleBinding objects. The search order is description, description_title,
 * limitations, limitations_title, and the first one not found is named in a NullPointerException.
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

public final class IncludePrivilegeConditionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns the root itself rather than finding it by ID.
   */
  @NonNull
  public final ConstraintLayout conditionsContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final ListItemSectionTitleBinding descriptionTitle;

  @NonNull
  public final TextView limitations;

  @NonNull
  public final ListItemSectionTitleBinding limitationsTitle;

  private IncludePrivilegeConditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conditionsContainer, @NonNull TextView description,
      @NonNull ListItemSectionTitleBinding descriptionTitle, @NonNull TextView limitations,
      @NonNull ListItemSectionTitleBinding limitationsTitle) {
    this.rootView = rootView;
    this.conditionsContainer = conditionsContainer;
    this.description = description;
    this.descriptionTitle = descriptionTitle;
    this.limitations = limitations;
    this.limitationsTitle = limitationsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePrivilegeConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePrivilegeConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate yields the layout's root for bind. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.include_privilege_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePrivilegeConditionsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any child
      // is searched.
      ConstraintLayout conditionsContainer = (ConstraintLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_title;
      // Found as a plain View and then wrapped, since the field holds a nested binding rather than
      // the view.
      View descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }
      ListItemSectionTitleBinding binding_descriptionTitle = ListItemSectionTitleBinding.bind(descriptionTitle);

      id = R.id.limitations;
      TextView limitations = ViewBindings.findChildViewById(rootView, id);
      if (limitations == null) {
        break missingId;
      }

      id = R.id.limitations_title;
      View limitationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (limitationsTitle == null) {
        break missingId;
      }
      ListItemSectionTitleBinding binding_limitationsTitle = ListItemSectionTitleBinding.bind(limitationsTitle);

      return new IncludePrivilegeConditionsBinding((ConstraintLayout) rootView,
          conditionsContainer, description, binding_descriptionTitle, limitations,
          binding_limitationsTitle);
    }
    // Example: with description present but description_title absent, id is R.id.description_title
    // when the block is left, and the message gives that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
