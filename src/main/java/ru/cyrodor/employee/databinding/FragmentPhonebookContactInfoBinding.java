/*
 * Binds the phonebook contact card layout: back button, add-to-contacts action button, favorite
 * checkbox, name and position text, a profile image, a closable notification and a RecyclerView.
 * There are no includes, so every field is a direct widget reference found by bind under the root
 * in a fixed order; inflate builds the tree and delegates to bind.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.core.views.ClosableNotificationView;

public final class FragmentPhonebookContactInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton addToContacts;

  @NonNull
  public final CircleImageButton backButton;

  /**
   * Typed as MaterialCheckBox, so callers use its checked state and listeners directly.
   */
  @NonNull
  public final MaterialCheckBox favorite;

  @NonNull
  public final TextView name;

  @NonNull
  public final ClosableNotificationView notification;

  @NonNull
  public final TextView position;

  @NonNull
  public final ShapeableImageView profileImg;

  /**
   * Only the RecyclerView itself is bound; its adapter and layout manager are not set in this
   * class.
   */
  @NonNull
  public final RecyclerView recycler;

  private FragmentPhonebookContactInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton addToContacts, @NonNull CircleImageButton backButton,
      @NonNull MaterialCheckBox favorite, @NonNull TextView name,
      @NonNull ClosableNotificationView notification, @NonNull TextView position,
      @NonNull ShapeableImageView profileImg, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.addToContacts = addToContacts;
    this.backButton = backButton;
    this.favorite = favorite;
    this.name = name;
    this.notification = notification;
    this.position = position;
    this.profileImg = profileImg;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhonebookContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the returned root carries no parent LayoutParams until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhonebookContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding manually keeps the return value equal to the layout root,
    // which bind needs for its lookups and cast.
    View root = inflater.inflate(R.layout.fragment_phonebook_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhonebookContactInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eight ids is assigned to id just before its lookup, so after a break id
    // identifies the view that was not found.
    missingId: {
      id = R.id.add_to_contacts;
      ActionButton addToContacts = ViewBindings.findChildViewById(rootView, id);
      if (addToContacts == null) {
        break missingId;
      }

      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.favorite;
      MaterialCheckBox favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notification;
      // Views are found by id only; if the id belongs to a view of another class, the generic
      // assignment throws ClassCastException instead of reporting a missing id.
      ClosableNotificationView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.profile_img;
      ShapeableImageView profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast throws if bind is given a view that is not this layout's ConstraintLayout root.
      return new FragmentPhonebookContactInfoBinding((ConstraintLayout) rootView, addToContacts,
          backButton, favorite, name, notification, position, profileImg, recycler);
    }
    // For example, a tree missing only recycler passes the first seven checks and reports the
    // recycler id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
