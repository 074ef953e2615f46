/*
 * Gives typed references to the views of the fragment_login_main layout, whose root is a
 * MotionLayout. The inflate overloads inflate that layout and pass the root to bind, which can
 * also be called directly with an already inflated root. bind resolves the fourteen required child
 * ids one after another and throws a NullPointerException naming the first one it cannot find. All
 * references are final and assigned once by the private constructor.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.bubble.BubbleCard;

public final class FragmentLoginMainBinding implements ViewBinding {
  /**
   * Typed as MotionLayout, the ConstraintLayout subclass that animates between constraint sets.
   * bind casts the root to it, so a layout variant with a different root class fails with a
   * ClassCastException.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final BubbleCard loginBubble1;

  @NonNull
  public final BubbleCard loginBubble2;

  @NonNull
  public final BubbleCard loginBubble3;

  @NonNull
  public final BubbleCard loginBubble4;

  @NonNull
  public final ImageView loginLogoCircle;

  /**
   * Only the container view is bound; the fragment shown inside it is reached through a
   * FragmentManager, not through this field.
   */
  @NonNull
  public final FragmentContainerView loginMainNavHostFragment;

  @NonNull
  public final NestedScrollView loginScroll;

  @NonNull
  public final ConstraintLayout loginScrollContent;

  @NonNull
  public final ImageView loginSphere1;

  @NonNull
  public final ImageView loginSphere2;

  @NonNull
  public final ImageView loginSphere3;

  @NonNull
  public final ImageView loginCyrodorLogoBackground;

  @NonNull
  public final MaterialButton serverSwitchButton;

  @NonNull
  public final MaterialButton supportButton;

  /**
   * The argument order in bind must match this parameter list exactly. Four parameters are
   * BubbleCard, five are ImageView and two are MaterialButton, so a swap compiles yet binds a
   * field to the wrong view.
   */
  private FragmentLoginMainBinding(@NonNull MotionLayout rootView,
      @NonNull BubbleCard loginBubble1, @NonNull BubbleCard loginBubble2,
      @NonNull BubbleCard loginBubble3, @NonNull BubbleCard loginBubble4,
      @NonNull ImageView loginLogoCircle,
      @NonNull FragmentContainerView loginMainNavHostFragment, @NonNull NestedScrollView loginScroll,
      @NonNull ConstraintLayout loginScrollContent, @NonNull ImageView loginSphere1,
      @NonNull ImageView loginSphere2, @NonNull ImageView loginSphere3,
      @NonNull ImageView loginCyrodorLogoBackground, @NonNull MaterialButton serverSwitchButton,
      @NonNull MaterialButton supportButton) {
    this.rootView = rootView;
    this.loginBubble1 = loginBubble1;
    this.loginBubble2 = loginBubble2;
    this.loginBubble3 = loginBubble3;
    this.loginBubble4 = loginBubble4;
    this.loginLogoCircle = loginLogoCircle;
    this.loginMainNavHostFragment = loginMainNavHostFragment;
    this.loginScroll = loginScroll;
    this.loginScrollContent = loginScrollContent;
    this.loginSphere1 = loginSphere1;
    this.loginSphere2 = loginSphere2;
    this.loginSphere3 = loginSphere3;
    this.loginCyrodorLogoBackground = loginCyrodorLogoBackground;
    this.serverSwitchButton = serverSwitchButton;
    this.supportButton = supportButton;
  }

  /**
   * Returns the MotionLayout itself, so callers can drive its transitions without casting the
   * root.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params on the layout's root element are ignored until
    // the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only supplies layout params here. addView
    // below attaches when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_login_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup breaks out of this block with id still set to that lookup's id, which
    // the code after the block turns into the error message. The first absent view in this order
    // is the one reported.
    missingId: {
      id = R.id.login_bubble_1;
      BubbleCard loginBubble1 = ViewBindings.findChildViewById(rootView, id);
      if (loginBubble1 == null) {
        break missingId;
      }

      id = R.id.login_bubble_2;
      BubbleCard loginBubble2 = ViewBindings.findChildViewById(rootView, id);
      if (loginBubble2 == null) {
        break missingId;
      }

      id = R.id.login_bubble_3;
      BubbleCard loginBubble3 = ViewBindings.findChildViewById(rootView, id);
      if (loginBubble3 == null) {
        break missingId;
      }

      id = R.id.login_bubble_4;
      BubbleCard loginBubble4 = ViewBindings.findChildViewById(rootView, id);
      if (loginBubble4 == null) {
        break missingId;
      }

      id = R.id.login_logo_circle;
      ImageView loginLogoCircle = ViewBindings.findChildViewById(rootView, id);
      if (loginLogoCircle == null) {
        break missingId;
      }

      id = R.id.login_main_nav_host_fragment;
      FragmentContainerView loginMainNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (loginMainNavHostFragment == null) {
        break missingId;
      }

      id = R.id.login_scroll;
      NestedScrollView loginScroll = ViewBindings.findChildViewById(rootView, id);
      if (loginScroll == null) {
        break missingId;
      }

      id = R.id.login_scroll_content;
      ConstraintLayout loginScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (loginScrollContent == null) {
        break missingId;
      }

      id = R.id.login_sphere_1;
      ImageView loginSphere1 = ViewBindings.findChildViewById(rootView, id);
      if (loginSphere1 == null) {
        break missingId;
      }

      id = R.id.login_sphere_2;
      ImageView loginSphere2 = ViewBindings.findChildViewById(rootView, id);
      if (loginSphere2 == null) {
        break missingId;
      }

      id = R.id.login_sphere_3;
      ImageView loginSphere3 = ViewBindings.findChildViewById(rootView, id);
      if (loginSphere3 == null) {
        break missingId;
      }

      // This lookup comes after the spheres rather than in name order, and the constructor call
      // keeps the same order. The two must stay in step whenever views are added or removed.
      id = R.id.login_cyrodor_logo_background;
      ImageView loginCyrodorLogoBackground = ViewBindings.findChildViewById(rootView, id);
      if (loginCyrodorLogoBackground == null) {
        break missingId;
      }

      id = R.id.server_switch_button;
      MaterialButton serverSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (serverSwitchButton == null) {
        break missingId;
      }

      id = R.id.support_button;
      MaterialButton supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      // Runs only when all fourteen lookups found a view, and returns a binding with no null
      // fields.
      return new FragmentLoginMainBinding((MotionLayout) rootView, loginBubble1, loginBubble2,
          loginBubble3, loginBubble4, loginLogoCircle, loginMainNavHostFragment, loginScroll,
          loginScrollContent, loginSphere1, loginSphere2, loginSphere3, loginCyrodorLogoBackground,
          serverSwitchButton, supportButton);
    }
    // getResourceName maps the failing id to package:type/entry form, so an absent support button
    // would be reported with a name ending in :id/support_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
