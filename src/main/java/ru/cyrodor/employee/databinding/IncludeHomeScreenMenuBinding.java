/*
 * Binds the include_home_screen_menu layout, which is rooted at a NestedScrollView. It exposes the
 * ConstraintLayout menuContainer, seven MenuItem views and three MenuButton views. bind looks up
 * the eleven child IDs in alphabetical order and takes the root itself by cast. It either returns
 * a binding holding all of them or throws on the first missing ID.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.homeScreen.views.MenuButton;
import ru.cyrodor.employee.ui.homeScreen.views.MenuItem;

public final class IncludeHomeScreenMenuBinding implements ViewBinding {
  /**
   * The same object as homeScreenMenu. getRoot returns it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MenuItem beginner;

  @NonNull
  public final MenuItem bonusCard;

  @NonNull
  public final MenuItem documents;

  @NonNull
  public final MenuItem events;

  /**
   * Assigned from the root itself in bind, so it always refers to the same view as getRoot().
   */
  @NonNull
  public final NestedScrollView homeScreenMenu;

  @NonNull
  public final MenuButton hotline;

  @NonNull
  public final ConstraintLayout menuContainer;

  @NonNull
  public final MenuItem phonebook;

  @NonNull
  public final MenuItem privileges;

  @NonNull
  public final MenuButton profile;

  @NonNull
  public final MenuItem qrCode;

  @NonNull
  public final MenuButton support;

  /**
   * Private and called only from bind after every lookup has succeeded. rootView and
   * homeScreenMenu receive the same reference.
   */
  private IncludeHomeScreenMenuBinding(@NonNull NestedScrollView rootView,
      @NonNull MenuItem beginner, @NonNull MenuItem bonusCard, @NonNull MenuItem documents,
      @NonNull MenuItem events, @NonNull NestedScrollView homeScreenMenu,
      @NonNull MenuButton hotline, @NonNull ConstraintLayout menuContainer,
      @NonNull MenuItem phonebook, @NonNull MenuItem privileges, @NonNull MenuButton profile,
      @NonNull MenuItem qrCode, @NonNull MenuButton support) {
    this.rootView = rootView;
    this.beginner = beginner;
    this.bonusCard = bonusCard;
    this.documents = documents;
    this.events = events;
    this.homeScreenMenu = homeScreenMenu;
    this.hotline = hotline;
    this.menuContainer = menuContainer;
    this.phonebook = phonebook;
    this.privileges = privileges;
    this.profile = profile;
    this.qrCode = qrCode;
    this.support = support;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHomeScreenMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHomeScreenMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters. Attaching happens through addView below,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_home_screen_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of ID, so when several are missing the message names the
   * earliest. For example, with both phonebook and support absent, it reports phonebook. A root
   * that is not a NestedScrollView fails with ClassCastException instead.
   */
  @NonNull
  public static IncludeHomeScreenMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.beginner;
      MenuItem beginner = ViewBindings.findChildViewById(rootView, id);
      if (beginner == null) {
        break missingId;
      }

      id = R.id.bonus_card;
      MenuItem bonusCard = ViewBindings.findChildViewById(rootView, id);
      if (bonusCard == null) {
        break missingId;
      }

      id = R.id.documents;
      MenuItem documents = ViewBindings.findChildViewById(rootView, id);
      if (documents == null) {
        break missingId;
      }

      id = R.id.events;
      MenuItem events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }

      // Cast directly because findChildViewById searches only below the root. If beginner through
      // events are all found but the root is not a NestedScrollView, ClassCastException is thrown
      // here before the later IDs are checked.
      NestedScrollView homeScreenMenu = (NestedScrollView) rootView;

      id = R.id.hotline;
      MenuButton hotline = ViewBindings.findChildViewById(rootView, id);
      if (hotline == null) {
        break missingId;
      }

      id = R.id.menu_container;
      ConstraintLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.phonebook;
      MenuItem phonebook = ViewBindings.findChildViewById(rootView, id);
      if (phonebook == null) {
        break missingId;
      }

      id = R.id.privileges;
      MenuItem privileges = ViewBindings.findChildViewById(rootView, id);
      if (privileges == null) {
        break missingId;
      }

      id = R.id.profile;
      MenuButton profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.qr_code;
      MenuItem qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.support;
      MenuButton support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups have succeeded. The second cast of the same
      // root cannot fail once the one above has passed.
      return new IncludeHomeScreenMenuBinding((NestedScrollView) rootView, beginner, bonusCard,
          documents, events, homeScreenMenu, hotline, menuContainer, phonebook, privileges, profile,
          qrCode, support);
    }
    // id still holds the ID whose lookup returned null, and its resource name is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
