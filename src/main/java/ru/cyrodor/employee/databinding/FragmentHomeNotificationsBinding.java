/*
 * Binds the fragment_home_notifications layout, which holds a not-found text, a notifications
 * RecyclerView, a FrameLayout scene root and three ImageViews named sphere 1 to 3, all beneath a
 * ConstraintLayout. inflate builds the tree, and bind finds the six children in declaration order.
 * It then returns the binding, or throws with the name of the first id it cannot find.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class FragmentHomeNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notFoundText;

  @NonNull
  public final RecyclerView notificationsRecycler;

  /**
   * Found by the scene_root id as a child of the tree. It is not the binding's root, which stays
   * rootView.
   */
  @NonNull
  public final FrameLayout sceneRoot;

  @NonNull
  public final ImageView sphere1;

  @NonNull
  public final ImageView sphere2;

  @NonNull
  public final ImageView sphere3;

  private FragmentHomeNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notFoundText, @NonNull RecyclerView notificationsRecycler,
      @NonNull FrameLayout sceneRoot, @NonNull ImageView sphere1, @NonNull ImageView sphere2,
      @NonNull ImageView sphere3) {
    this.rootView = rootView;
    this.notFoundText = notFoundText;
    this.notificationsRecycler = notificationsRecycler;
    this.sceneRoot = sceneRoot;
    this.sphere1 = sphere1;
    this.sphere2 = sphere2;
    this.sphere3 = sphere3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A false attach flag keeps the layout root as the returned view. The optional attach below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNotificationsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are checked in this order: not_found_text, notifications_recycler, scene_root, sphere_1,
    // sphere_2, sphere_3. For example, if only sphere_2 is missing, the first four are found, the
    // break leaves id at R.id.sphere_2, and sphere_3 is never searched.
    missingId: {
      id = R.id.not_found_text;
      TextView notFoundText = ViewBindings.findChildViewById(rootView, id);
      if (notFoundText == null) {
        break missingId;
      }

      id = R.id.notifications_recycler;
      RecyclerView notificationsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRecycler == null) {
        break missingId;
      }

      id = R.id.scene_root;
      FrameLayout sceneRoot = ViewBindings.findChildViewById(rootView, id);
      if (sceneRoot == null) {
        break missingId;
      }

      id = R.id.sphere_1;
      ImageView sphere1 = ViewBindings.findChildViewById(rootView, id);
      if (sphere1 == null) {
        break missingId;
      }

      id = R.id.sphere_2;
      ImageView sphere2 = ViewBindings.findChildViewById(rootView, id);
      if (sphere2 == null) {
        break missingId;
      }

      id = R.id.sphere_3;
      ImageView sphere3 = ViewBindings.findChildViewById(rootView, id);
      if (sphere3 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast throws a ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentHomeNotificationsBinding((ConstraintLayout) rootView, notFoundText,
          notificationsRecycler, sceneRoot, sphere1, sphere2, sphere3);
    }
    // Converts the id from the break into its resource name so the message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
