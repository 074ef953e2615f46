/*
 * Binds the fragment_event_info layout to typed fields. These are the navigation and reply-close
 * buttons, two barriers, two groups, a comment input with its text field and send button, a
 * divider, a scroll view, a reply label, a title and a nested binding for the included info
 * layout. Callers inflate through either inflate overload or pass an existing root to bind, and
 * each route ends in bind, which checks fourteen children in a fixed order before calling the
 * private constructor. A built instance holds no null field, and the first absent child stops
 * binding with a NullPointerException that names its resource.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentEventInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Group and Barrier are constraint-layout helpers bound by ID like ordinary views; they are
   * required, so a layout without them fails to bind.
   */
  @NonNull
  public final Group addLaterGroup;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final TextInputEditText commentEditText;

  @NonNull
  public final TextInputLayout commentInputLayout;

  @NonNull
  public final View divider;

  /**
   * Holds the nested binding for the included info layout rather than the View found under
   * R.id.info.
   */
  @NonNull
  public final IncludeEventsInfoBinding info;

  @NonNull
  public final Group replyGroup;

  @NonNull
  public final TextView replyTo;

  @NonNull
  public final CircleImageButton replyToClose;

  /**
   * Declared with the fully qualified NestedScrollView name although that class is also imported;
   * both names refer to the same type.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView scroll;

  @NonNull
  public final ImageButton sendCommentBtn;

  @NonNull
  public final TextView title;

  /**
   * Private, with fifteen parameters in the order bind passes them; adding a view means updating
   * the fields, this signature and the call in bind together.
   */
  private FragmentEventInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Group addLaterGroup,
      @NonNull CircleImageButton backButton, @NonNull Barrier barrierBottom,
      @NonNull Barrier barrierTop, @NonNull TextInputEditText commentEditText,
      @NonNull TextInputLayout commentInputLayout, @NonNull View divider,
      @NonNull IncludeEventsInfoBinding info, @NonNull Group replyGroup,
      @NonNull TextView replyTo, @NonNull CircleImageButton replyToClose,
      @NonNull androidx.core.widget.NestedScrollView scroll, @NonNull ImageButton sendCommentBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addLaterGroup = addLaterGroup;
    this.backButton = backButton;
    this.barrierBottom = barrierBottom;
    this.barrierTop = barrierTop;
    this.commentEditText = commentEditText;
    this.commentInputLayout = commentInputLayout;
    this.divider = divider;
    this.info = info;
    this.replyGroup = replyGroup;
    this.replyTo = replyTo;
    this.replyToClose = replyToClose;
    this.scroll = scroll;
    this.sendCommentBtn = sendCommentBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false so only the explicit addView attaches the root; parent then
    // just supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_event_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      // Lookups stop at the first missing view; for example, if every view through
      // comment_input_layout is found but divider is missing, id is left at R.id.divider and the
      // seven views after it are never looked up.
      id = R.id.add_later_group;
      Group addLaterGroup = ViewBindings.findChildViewById(rootView, id);
      if (addLaterGroup == null) {
        break missingId;
      }

      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.comment_edit_text;
      TextInputEditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.comment_input_layout;
      TextInputLayout commentInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentInputLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info;
      View info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      // The info child is wrapped here, before the remaining lookups, so its nested binding is
      // built even if a later view is missing and bind then throws.
      IncludeEventsInfoBinding binding_info = IncludeEventsInfoBinding.bind(info);

      id = R.id.reply_group;
      Group replyGroup = ViewBindings.findChildViewById(rootView, id);
      if (replyGroup == null) {
        break missingId;
      }

      id = R.id.reply_to;
      TextView replyTo = ViewBindings.findChildViewById(rootView, id);
      if (replyTo == null) {
        break missingId;
      }

      id = R.id.reply_to_close;
      CircleImageButton replyToClose = ViewBindings.findChildViewById(rootView, id);
      if (replyToClose == null) {
        break missingId;
      }

      id = R.id.scroll;
      androidx.core.widget.NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.send_comment_btn;
      ImageButton sendCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendCommentBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another type fails this cast with ClassCastException.
      return new FragmentEventInfoBinding((ConstraintLayout) rootView, addLaterGroup, backButton,
          barrierBottom, barrierTop, commentEditText, commentInputLayout, divider, binding_info,
          replyGroup, replyTo, replyToClose, scroll, sendCommentBtn, title);
    }
    // Reached only by a break from the block above, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
