/*
 * Binds the fragment_card_history layout, which pairs back and close buttons, a Barrier, a
 * SwitchWithText tab switch and a ViewPager2 under a ConstraintLayout root. Both inflate overloads
 * end in bind, which resolves the five children by id and builds the holder. If any child is
 * absent, bind throws with the resource name of the first missing id.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.core.views.SwitchWithText;

public final class FragmentCardHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  /**
   * Barrier is a ConstraintLayout helper that positions other views and draws nothing itself, yet
   * bind still requires it to be found by id.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CircleImageButton closeButton;

  @NonNull
  public final SwitchWithText tabSwitch;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentCardHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull Barrier barrier,
      @NonNull CircleImageButton closeButton, @NonNull SwitchWithText tabSwitch,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrier = barrier;
    this.closeButton = closeButton;
    this.tabSwitch = tabSwitch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root comes back detached, with no layout params
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does. A caller asking to attach must pass a non-null
    // parent, and a parent passed with false only supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_card_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardHistoryBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.close_button;
      CircleImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tab_switch;
      SwitchWithText tabSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tabSwitch == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new FragmentCardHistoryBinding((ConstraintLayout) rootView, backButton, barrier,
          closeButton, tabSwitch, viewPager);
    }
    // Lookups stop at the first gap. For example, with tab_switch and view_pager both absent,
    // tab_switch breaks first and is the only name reported, in the package:type/entry form from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
