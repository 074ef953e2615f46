/*
 * Gives typed access to the stories expand button's icon image and tv text view. inflate attaches
 * the layout's two views to the caller's parent and has bind find them there; bind throws if
 * either is missing, checking icon first.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

/**
 * Binds view_stories_expand_button. Its views are added straight into the ConstraintLayout passed
 * to inflate, so the root is that parent, kept as a plain View. Every child view (icon and tv) must
 * be present, or bind throws.
 */
public final class ViewStoriesExpandButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tv;

  private ViewStoriesExpandButtonBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.icon = icon;
    this.tv = tv;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent given to inflate or the view given to bind; the binding adds no root of
    // its own.
    return rootView;
  }

  @NonNull
  public static ViewStoriesExpandButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching through the two-argument form means the root is parent, so bind is passed parent
    // rather than a new view.
    inflater.inflate(R.layout.view_stories_expand_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStoriesExpandButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ViewStoriesExpandButtonBinding(rootView, icon, tv);
    }
    // Only reached by a break; a missing tv gives a message ending in the tv entry name, since id
    // was set to R.id.tv before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
