/*
 * Gives typed access to the five views of R.layout.fragment_app_update. The inflate overloads
 * create the layout and pass its root to bind. bind looks up action_button, content,
 * description_textView, icon_imageView and title_textView in that order, then wraps them with the
 * root cast to LinearLayout. content is found by lookup like the other views, so it is a
 * descendant of the root rather than the root itself. The first id without a view ends binding
 * with a NullPointerException naming it.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;

public final class FragmentAppUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton actionButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView titleTextView;

  private FragmentAppUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton actionButton, @NonNull LinearLayout content,
      @NonNull TextView descriptionTextView, @NonNull ImageView iconImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.content = content;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so no parent-generated layout params apply and the view stays
   * detached until the caller adds it.
   */
  @NonNull
  public static FragmentAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with false and adds the root afterwards, so bind gets the layout's root rather than
   * the parent. The parent still supplies layout params. If attachToParent is true and parent is
   * null, addView throws NullPointerException.
   */
  @NonNull
  public static FragmentAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if a layout has the first three views but lacks icon_imageView, three checks pass and
   * the message names icon_imageView; title_textView is never looked up. The cast to LinearLayout
   * happens only in the return statement, after all lookups succeed, so a wrong root type shows up
   * as ClassCastException.
   */
  @NonNull
  public static FragmentAppUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.action_button;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.icon_imageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentAppUpdateBinding((LinearLayout) rootView, actionButton, content,
          descriptionTextView, iconImageView, titleTextView);
    }
    // Converts the int id left in id into its resource name, so the exception text names the
    // missing view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
