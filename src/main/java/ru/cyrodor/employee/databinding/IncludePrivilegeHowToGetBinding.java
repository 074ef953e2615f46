/*
 * Binds the include_privilege_how_to_get layout, a ConstraintLayout with a titled text block, a
 * download documents text, a link with its Group, a supporting text and a contact card. inflate
 * loads the layout and hands its root to bind, which finds seven children by ID and takes the root
 * itself as howToGetContainer. The contact card is wrapped through
 * IncludePrivilegeContactCardBinding.bind and the title through ListItemSectionTitleBinding.bind,
 * so a missing view inside the card is reported by that nested bind. The first missing child at
 * this level ends the search and is named in a NullPointerException.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class IncludePrivilegeHowToGetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludePrivilegeContactCardBinding contactLayout;

  @NonNull
  public final TextView downloadDocumentsText;

  /**
   * Same object as rootView; it is not searched by ID.
   */
  @NonNull
  public final ConstraintLayout howToGetContainer;

  @NonNull
  public final TextView howToGetText;

  @NonNull
  public final ListItemSectionTitleBinding howToGetTitle;

  @NonNull
  public final TextView link;

  /**
   * Typed as a ConstraintLayout Group, a helper that sets visibility for the views it references.
   * It must be present like any other child.
   */
  @NonNull
  public final Group linkGroup;

  @NonNull
  public final TextView supportingText;

  private IncludePrivilegeHowToGetBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludePrivilegeContactCardBinding contactLayout,
      @NonNull TextView downloadDocumentsText, @NonNull ConstraintLayout howToGetContainer,
      @NonNull TextView howToGetText, @NonNull ListItemSectionTitleBinding howToGetTitle,
      @NonNull TextView link, @NonNull Group linkGroup, @NonNull TextView supportingText) {
    this.rootView = rootView;
    this.contactLayout = contactLayout;
    this.downloadDocumentsText = downloadDocumentsText;
    this.howToGetContainer = howToGetContainer;
    this.howToGetText = howToGetText;
    this.howToGetTitle = howToGetTitle;
    this.link = link;
    this.linkGroup = linkGroup;
    this.supportingText = supportingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePrivilegeHowToGetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePrivilegeHowToGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root, not the parent, reaches bind. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.include_privilege_how_to_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePrivilegeHowToGetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      View contactLayout;
      id = R.id.contact_layout;
      contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }
      // The card's own bind runs now. A missing contact or icon inside it throws from there with
      // that child's ID, before download_documents_text is checked.
      IncludePrivilegeContactCardBinding binding_contactLayout = IncludePrivilegeContactCardBinding.bind(contactLayout);

      TextView downloadDocumentsText;
      id = R.id.download_documents_text;
      downloadDocumentsText = ViewBindings.findChildViewById(rootView, id);
      if (downloadDocumentsText == null) {
        break missingId;
      }

      // Taken from the root after two lookups have already passed. If the root is not a
      // ConstraintLayout this throws ClassCastException, not the missing-ID error.
      ConstraintLayout howToGetContainer = (ConstraintLayout) rootView;

      TextView howToGetText;
      id = R.id.how_to_get_text;
      howToGetText = ViewBindings.findChildViewById(rootView, id);
      if (howToGetText == null) {
        break missingId;
      }

      View howToGetTitle;
      id = R.id.how_to_get_title;
      howToGetTitle = ViewBindings.findChildViewById(rootView, id);
      if (howToGetTitle == null) {
        break missingId;
      }
      ListItemSectionTitleBinding binding_howToGetTitle = ListItemSectionTitleBinding.bind(howToGetTitle);

      TextView link;
      id = R.id.link;
      link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      Group linkGroup;
      id = R.id.link_group;
      // findChildViewById is generic, so the result is assigned as a Group without an explicit
      // cast.
      linkGroup = ViewBindings.findChildViewById(rootView, id);
      if (linkGroup == null) {
        break missingId;
      }

      TextView supportingText;
      id = R.id.supporting_text;
      supportingText = ViewBindings.findChildViewById(rootView, id);
      if (supportingText == null) {
        break missingId;
      }

      return new IncludePrivilegeHowToGetBinding((ConstraintLayout) rootView, binding_contactLayout,
          downloadDocumentsText, howToGetContainer, howToGetText, binding_howToGetTitle, link,
          linkGroup, supportingText);
    }
    // Example: if everything up to link is found but link_group is missing, id is R.id.link_group
    // and supporting_text is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
