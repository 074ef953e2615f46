/*
 * Turns the list_item_event_comment layout into one object that holds its root and five child
 * views. Callers either call inflate, which creates the view tree and passes it to bind, or pass a
 * view they already have straight to bind. bind looks up the children in a fixed order. On the
 * first lookup that finds nothing it throws, naming that view's resource; otherwise it returns a
 * binding in which every field is non-null.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

/**
 * Binds list_item_event_comment, whose root is a ConstraintLayout. Every child view (comment, icon,
 * reply, replyTo and title) must be present, or bind throws.
 */
public final class ListItemEventCommentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so a root of any other
   * class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView replyTo;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, and only after all five lookups have succeeded.
   */
  private ListItemEventCommentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView comment,
      @NonNull ImageView icon, @NonNull TextView reply, @NonNull TextView replyTo,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.comment = comment;
    this.icon = icon;
    this.reply = reply;
    this.replyTo = replyTo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEventCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEventCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attaching stays false, so the inflater can build layout params
    // from the parent; the view is added just below, and only when the caller asks.
    View root = inflater.inflate(R.layout.list_item_event_comment, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEventCommentBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labeled block with id still set to the lookup that failed, so the
    // message names the first missing view. If comment is found but icon is not, id stays
    // R.id.icon, and reply, replyTo and title are never searched.
    missingId: {
      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.reply_to;
      TextView replyTo = ViewBindings.findChildViewById(rootView, id);
      if (replyTo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemEventCommentBinding((ConstraintLayout) rootView, comment, icon, reply,
          replyTo, title);
    }
    // getResourceName returns the full package:type/entry name of the id and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
