/*
 * Gives typed access to the menu item layout's image, text, inner ConstraintLayout and the plain
 * views notify and soonCardContainer. inflate attaches the layout's views to the caller's parent
 * and returns bind(parent); bind can also be run alone on any view whose child views carry these
 * ids.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

/**
 * Binds view_menu_item. Its views are added straight into the CardView passed to inflate, so the
 * root is that parent, kept as a plain View. Every child view (image, layout, notify,
 * soonCardContainer and text) must be present, or bind throws.
 */
public final class ViewMenuItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View notify;

  /**
   * Like notify, kept as a plain View, so bind accepts any view class that has this id.
   */
  @NonNull
  public final View soonCardContainer;

  @NonNull
  public final TextView text;

  private ViewMenuItemBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout layout, @NonNull View notify, @NonNull View soonCardContainer,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.layout = layout;
    this.notify = notify;
    this.soonCardContainer = soonCardContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a named exception, since the annotation alone does not stop a null parent at
    // run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_menu_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step below sets id before its lookup, so when a later step breaks, id still matches the
    // view that was not found; for example a missing text view leaves id equal to R.id.text.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.notify;
      View notify = ViewBindings.findChildViewById(rootView, id);
      if (notify == null) {
        break missingId;
      }

      id = R.id.soon_card_container;
      View soonCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (soonCardContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewMenuItemBinding(rootView, image, layout, notify, soonCardContainer, text);
    }
    // The label and this local share the name missingId, which Java allows because labels live in
    // their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
