/*
 * Binds the restricted access layout to typed fields, including a ConstraintLayout Group for the
 * phone views and an included header layout exposed as its own ListItemHeaderBinding. The inflate
 * overloads lead into bind, which checks eleven ids one after another under the root and stops at
 * the first that finds nothing. On success the private constructor receives every view plus the
 * nested binding, so a returned instance has every field set. On failure, a NullPointerException
 * carries the missing view's resource name.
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

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentRestrictedAccessBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton closeActionButton;

  @NonNull
  public final CircleImageButton closeButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView explainDescription;

  @NonNull
  public final TextView explainTitle;

  @NonNull
  public final MaterialCardView header;

  /**
   * Holds a binding for the included layout found under how_to_add rather than the raw view, so
   * its children are reached through that binding's fields.
   */
  @NonNull
  public final ListItemHeaderBinding howToAdd;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id. It sits in the tree
   * with its own id, so bind finds and requires it like any other view.
   */
  @NonNull
  public final Group phoneGroup;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView phoneSubtitle;

  @NonNull
  public final TextView title;

  private FragmentRestrictedAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton closeActionButton, @NonNull CircleImageButton closeButton,
      @NonNull View divider, @NonNull TextView explainDescription, @NonNull TextView explainTitle,
      @NonNull MaterialCardView header, @NonNull ListItemHeaderBinding howToAdd,
      @NonNull Group phoneGroup, @NonNull TextView phoneNum, @NonNull TextView phoneSubtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeActionButton = closeActionButton;
    this.closeButton = closeButton;
    this.divider = divider;
    this.explainDescription = explainDescription;
    this.explainTitle = explainTitle;
    this.header = header;
    this.howToAdd = howToAdd;
    this.phoneGroup = phoneGroup;
    this.phoneNum = phoneNum;
    this.phoneSubtitle = phoneSubtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestrictedAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestrictedAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_restricted_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestrictedAccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // id is overwritten before every lookup so that, after a break, it names the view that was
      // absent.
      id = R.id.close_action_button;
      ActionButton closeActionButton = ViewBindings.findChildViewById(rootView, id);
      if (closeActionButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      CircleImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.explain_description;
      TextView explainDescription = ViewBindings.findChildViewById(rootView, id);
      if (explainDescription == null) {
        break missingId;
      }

      id = R.id.explain_title;
      TextView explainTitle = ViewBindings.findChildViewById(rootView, id);
      if (explainTitle == null) {
        break missingId;
      }

      id = R.id.header;
      // findChildViewById is generic, so the cast to MaterialCardView happens at this assignment;
      // a view of another type under this id throws ClassCastException rather than breaking out.
      MaterialCardView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.how_to_add;
      View howToAdd = ViewBindings.findChildViewById(rootView, id);
      if (howToAdd == null) {
        break missingId;
      }
      // Reached only once the include's root exists. The found view is passed to
      // ListItemHeaderBinding.bind, and the constructor stores that binding instead of the view.
      ListItemHeaderBinding binding_howToAdd = ListItemHeaderBinding.bind(howToAdd);

      id = R.id.phone_group;
      Group phoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (phoneGroup == null) {
        break missingId;
      }

      id = R.id.phone_num;
      TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.phone_subtitle;
      TextView phoneSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneSubtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eleven lookups succeeded; the nested binding is passed in place of the how_to_add
      // view.
      return new FragmentRestrictedAccessBinding((ConstraintLayout) rootView, closeActionButton,
          closeButton, divider, explainDescription, explainTitle, header, binding_howToAdd,
          phoneGroup, phoneNum, phoneSubtitle, title);
    }
    // Example: if every view up to phone_num is present but phone_subtitle is absent, id is
    // R.id.phone_subtitle and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
