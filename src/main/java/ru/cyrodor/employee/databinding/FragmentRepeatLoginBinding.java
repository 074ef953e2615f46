/*
 * Binds the repeat login layout, which holds a divider, a not-me text, a title and a UserCardView,
 * to typed public fields. Callers either inflate the layout or pass an existing root to bind. bind
 * finds each child by id in a fixed order and either builds the binding or throws, naming the
 * first absent id.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.login.views.UserCardView;

public final class FragmentRepeatLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView notMe;

  @NonNull
  public final TextView title;

  @NonNull
  public final UserCardView userCard;

  private FragmentRepeatLoginBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView notMe, @NonNull TextView title, @NonNull UserCardView userCard) {
    this.rootView = rootView;
    this.divider = divider;
    this.notMe = notMe;
    this.title = title;
    this.userCard = userCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepeatLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the root is neither given container layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepeatLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below; with attachToParent true, a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_repeat_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepeatLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order. If divider exists but not_me does not, id holds R.id.not_me at
      // the break and the later lookups never run.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.not_me;
      TextView notMe = ViewBindings.findChildViewById(rootView, id);
      if (notMe == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_card;
      UserCardView userCard = ViewBindings.findChildViewById(rootView, id);
      if (userCard == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other view type throws
      // ClassCastException here.
      return new FragmentRepeatLoginBinding((ConstraintLayout) rootView, divider, notMe, title,
          userCard);
    }
    // Only the break path reaches here, with id set to the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
