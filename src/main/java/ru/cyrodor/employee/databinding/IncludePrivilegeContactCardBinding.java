/*
 * Binds the include_privilege_contact_card layout: a MaterialCardView root holding a contact
 * TextView and an ImageView icon. inflate loads the layout and calls bind, which finds contact and
 * then icon by ID and throws with the resource name of the first one missing.
 * IncludePrivilegeHowToGetBinding builds this binding by calling bind on a view it has found by
 * ID.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.employee.R;

public final class IncludePrivilegeContactCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView contact;

  @NonNull
  public final ImageView icon;

  private IncludePrivilegeContactCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView contact, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.contact = contact;
    this.icon = icon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePrivilegeContactCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePrivilegeContactCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the card itself rather than the parent. Attaching
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.include_privilege_contact_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePrivilegeContactCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.contact;
      // If this lookup fails, id is R.id.contact and icon is never searched.
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MaterialCardView, and only after both
      // children were found.
      return new IncludePrivilegeContactCardBinding((MaterialCardView) rootView, contact, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
