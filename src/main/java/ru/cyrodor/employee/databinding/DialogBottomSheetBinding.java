/*
 * Inflates the dialog_bottom_sheet layout and exposes its ConstraintLayout root and one
 * FragmentContainerView as typed fields. The inflate overloads pass the new view to bind, and bind
 * checks the fragment container before it calls the private constructor. A binding therefore
 * exists only when that view was found.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class DialogBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView: bind casts the root once and passes it for both
   * constructor arguments.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private DialogBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards. attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // findChildViewById searches only beneath the root's children, so a field that is the root
      // itself is taken by a cast, with no lookup and no null check.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      // id is set before the lookup so the code after the block can name this view if it is
      // missing.
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new DialogBottomSheetBinding((ConstraintLayout) rootView, frameLayout, navHostFragment);
    }
    // Runs only when navHostFragment is null; the failing ID's resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
