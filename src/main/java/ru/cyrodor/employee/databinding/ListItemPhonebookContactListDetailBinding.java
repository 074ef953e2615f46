/*
 * Wraps an inflated list_item_phonebook_contact_list_detail tree, holding its ConstraintLayout
 * root, an icon and a LinearLayout list container. inflate creates the tree and passes it to bind;
 * bind finds both children by ID, in that order, and builds the binding or throws naming the first
 * one not found.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

/**
 * Binds list_item_phonebook_contact_list_detail, whose root is a ConstraintLayout. Every child view
 * (icon and listContainer) must be present, or bind throws.
 */
public final class ListItemPhonebookContactListDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout listContainer;

  private ListItemPhonebookContactListDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull LinearLayout listContainer) {
    this.rootView = rootView;
    this.icon = icon;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPhonebookContactListDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPhonebookContactListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument stops the inflater from attaching; attachment happens only through
    // the addView below.
    View root = inflater.inflate(R.layout.list_item_phonebook_contact_list_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPhonebookContactListDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing icon breaks out before list_container is searched, so only the first absence is
      // reported.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The field listContainer is filled from the resource ID list_container.
      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      return new ListItemPhonebookContactListDetailBinding((ConstraintLayout) rootView, icon,
          listContainer);
    }
    // getResourceName turns id into the full resource name put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
