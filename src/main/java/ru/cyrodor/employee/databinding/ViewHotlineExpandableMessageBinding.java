/*
 * Gives typed access to the four child views of the expandable hotline message layout. inflate
 * adds the layout's views into a caller's parent and passes that parent to bind, which finds each
 * child by id and builds the instance through the private constructor. bind can also be used on
 * its own for a parent that already holds these views.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

/**
 * Binds view_hotline_expandable_message. Its views are added straight into the ConstraintLayout
 * passed to inflate, so the root is that parent, kept as a plain View. Every child view
 * (buttonGroup, description, expandButton and title) must be present, or bind throws.
 */
public final class ViewHotlineExpandableMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A ConstraintLayout Group passes its visibility on to every view it references, so one call
   * shows or hides that whole set.
   */
  @NonNull
  public final Group buttonGroup;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView expandButton;

  @NonNull
  public final TextView title;

  private ViewHotlineExpandableMessageBinding(@NonNull View rootView, @NonNull Group buttonGroup,
      @NonNull TextView description, @NonNull TextView expandButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.description = description;
    this.expandButton = expandButton;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHotlineExpandableMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a null parent is rejected here with an exception
    // that names it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_hotline_expandable_message, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHotlineExpandableMessageBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup; after a break it still holds the id of the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.button_group;
      Group buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.expand_button;
      TextView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewHotlineExpandableMessageBinding(rootView, buttonGroup, description,
          expandButton, title);
    }
    // Lookups run in field order and stop at the first miss, so with both description and title
    // absent only the description id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
