/*
 * Gives typed access to the phonebook total-contacts layout: a cardGroup Group, a
 * ShimmerFrameLayout and the seeAll, subtitle and total text views. inflate adds the layout's
 * views into the caller's parent and hands that parent to bind, which fetches the five views by id
 * in a fixed order and throws on the first missing one.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;

/**
 * Binds view_phonebook_total_contacts. Its views are added straight into the ConstraintLayout
 * passed to inflate, so the root is that parent, kept as a plain View. Every child view (cardGroup,
 * seeAll, shimmer, subtitle and total) must be present, or bind throws.
 */
public final class ViewPhonebookTotalContactsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to all views it references, so the
   * views it lists can be toggled together.
   */
  @NonNull
  public final Group cardGroup;

  @NonNull
  public final TextView seeAll;

  /**
   * From the com.facebook.shimmer library; a frame layout that can draw a moving shimmer over its
   * children while its animation runs.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView total;

  private ViewPhonebookTotalContactsBinding(@NonNull View rootView, @NonNull Group cardGroup,
      @NonNull TextView seeAll, @NonNull ShimmerFrameLayout shimmer, @NonNull TextView subtitle,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.cardGroup = cardGroup;
    this.seeAll = seeAll;
    this.shimmer = shimmer;
    this.subtitle = subtitle;
    this.total = total;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhonebookTotalContactsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null before inflation, since the @NonNull annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_phonebook_total_contacts, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPhonebookTotalContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_group;
      Group cardGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardGroup == null) {
        break missingId;
      }

      id = R.id.see_all;
      TextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Reached only once all five lookups succeeded, so no field of the binding is ever null.
      return new ViewPhonebookTotalContactsBinding(rootView, cardGroup, seeAll, shimmer, subtitle,
          total);
    }
    // Only reached by a break; with shimmer and total both missing, id holds the shimmer id, as
    // shimmer is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
