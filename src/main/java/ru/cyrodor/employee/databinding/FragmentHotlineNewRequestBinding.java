/*
 * Gives typed, final references to the views of the hotline new request layout: a back button, a
 * barrier, a title, and a feedback form layout included inside it. bind looks up the four children
 * in order and wraps the included form in the feedback form's own binding. It returns a complete
 * instance or throws naming the first missing view, and both inflate methods end in bind.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentHotlineNewRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final Barrier barrierTop;

  /**
   * A nested binding built from the included form's root, so the form's fields are reached through
   * this object.
   */
  @NonNull
  public final FragmentFeedbackFormBinding includeSupport;

  @NonNull
  public final TextView title;

  private FragmentHotlineNewRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull Barrier barrierTop,
      @NonNull FragmentFeedbackFormBinding includeSupport, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrierTop = barrierTop;
    this.includeSupport = includeSupport;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotlineNewRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView; inflation
   * itself never attaches, so bind always receives the layout root.
   */
  @NonNull
  public static FragmentHotlineNewRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hotline_new_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotlineNewRequestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below names the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      // The include is found as a plain View, then bound to the feedback form layout's binding.
      id = R.id.include_support;
      View includeSupport = ViewBindings.findChildViewById(rootView, id);
      if (includeSupport == null) {
        break missingId;
      }
      FragmentFeedbackFormBinding binding_includeSupport = FragmentFeedbackFormBinding.bind(includeSupport);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here even though all four lookups succeeded.
      return new FragmentHotlineNewRequestBinding((ConstraintLayout) rootView, backButton,
          barrierTop, binding_includeSupport, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
