/*
 * Gives typed, final references to every view of the home screen layout that callers need, so they
 * do not look views up by id again. A caller gets an instance from one of the two inflate methods,
 * which both end in bind, or passes an already inflated root to bind directly. bind finds each
 * required child by id in a fixed order and wraps the included menu layout in its own binding. It
 * then either returns a fully populated instance or throws on the first view it cannot find, so a
 * returned instance never holds a missing reference.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.bubble.BubbleCard;
import ru.cyrodor.employee.ui.homeScreen.views.NotificationBellButton;

public final class FragmentHomeScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a CoordinatorLayout rather than
   * a plain View, so callers get the concrete root type without a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final FrameLayout bottomSheet;

  /**
   * A nested binding rather than a View, because the menu is an included layout; the menu's own
   * children are reached through this object.
   */
  @NonNull
  public final IncludeHomeScreenMenuBinding homeScreenMenu;

  @NonNull
  public final ImageView loginLogoCircle;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final TextView moreNotifications;

  @NonNull
  public final BubbleCard notification;

  @NonNull
  public final NotificationBellButton notificationsButton;

  @NonNull
  public final RecyclerView storiesList;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found before this runs.
   */
  private FragmentHomeScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull FrameLayout bottomSheet,
      @NonNull IncludeHomeScreenMenuBinding homeScreenMenu, @NonNull ImageView loginLogoCircle,
      @NonNull ConstraintLayout mainContent, @NonNull TextView moreNotifications,
      @NonNull BubbleCard notification, @NonNull NotificationBellButton notificationsButton,
      @NonNull RecyclerView storiesList, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.bottomSheet = bottomSheet;
    this.homeScreenMenu = homeScreenMenu;
    this.loginLogoCircle = loginLogoCircle;
    this.mainContent = mainContent;
    this.moreNotifications = moreNotifications;
    this.notification = notification;
    this.notificationsButton = notificationsButton;
    this.storiesList = storiesList;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the root's layout_ attributes when it inflates, and the
   * view is returned detached.
   */
  @NonNull
  public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, or the addView call throws
   * NullPointerException. With a parent and attachToParent false, the parent is used only to build
   * the root's layout params.
   */
  @NonNull
  public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here, because passing true would make inflate return the
    // parent instead of the layout root, and bind would then search the wrong view; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below names the first missing view.
    int id;
    // A failed lookup breaks out of this labelled block and skips the return. Control then reaches
    // the exception code with id still set to the view that was not found.
    missingId: {
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.home_screen_menu;
      // Found as a plain View because it is the root of an included layout, which is then handed
      // to that layout's own binding.
      View homeScreenMenu = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenMenu == null) {
        break missingId;
      }
      IncludeHomeScreenMenuBinding binding_homeScreenMenu = IncludeHomeScreenMenuBinding.bind(homeScreenMenu);

      id = R.id.login_logo_circle;
      ImageView loginLogoCircle = ViewBindings.findChildViewById(rootView, id);
      if (loginLogoCircle == null) {
        break missingId;
      }

      id = R.id.main_content;
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.more_notifications;
      TextView moreNotifications = ViewBindings.findChildViewById(rootView, id);
      if (moreNotifications == null) {
        break missingId;
      }

      id = R.id.notification;
      BubbleCard notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notifications_button;
      NotificationBellButton notificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }

      id = R.id.stories_list;
      RecyclerView storiesList = ViewBindings.findChildViewById(rootView, id);
      if (storiesList == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; a root of any other type passed
      // to bind throws ClassCastException here, after all lookups succeeded.
      return new FragmentHomeScreenBinding((CoordinatorLayout) rootView, bottomBarrier, bottomSheet,
          binding_homeScreenMenu, loginLogoCircle, mainContent, moreNotifications, notification,
          notificationsButton, storiesList, topGuideline);
    }
    // For example, if R.id.notification is absent, id still holds that value, and getResourceName
    // turns it into the package-qualified name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
