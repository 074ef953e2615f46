/*
 * Gives typed, final references to every view of the hotline start layout that callers need, such
 * as texts, a phone number, a request creation button and a request history button. Callers obtain
 * an instance through inflate or bind. bind looks up each child by id in sequence. It also treats
 * the layout root as one of the named views, so two fields refer to the same object. It returns a
 * complete instance or throws naming the first view it could not find.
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
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.homeScreen.views.MenuButton;

public final class FragmentHotlineMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View background;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final TextView benefitSubtitle;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ActionButton createRequestButton;

  @NonNull
  public final TextView firstText;

  /**
   * Always the same object as rootView. ViewBindings.findChildViewById searches only the root's
   * children, so a lookup could never match the root itself; bind assigns it by casting the root
   * instead.
   */
  @NonNull
  public final ConstraintLayout frameContainer;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final MenuButton requestHistoryButton;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView title;

  /**
   * Like background, typed as plain View.
   */
  @NonNull
  public final View titleDivider;

  /**
   * Private, so instances come only from bind after all lookups pass; frameContainer and rootView
   * arrive as the same reference.
   */
  private FragmentHotlineMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull View background,
      @NonNull Barrier barrierTop, @NonNull TextView benefitSubtitle,
      @NonNull Barrier bottomBarrier, @NonNull ConstraintLayout container,
      @NonNull ActionButton createRequestButton, @NonNull TextView firstText,
      @NonNull ConstraintLayout frameContainer, @NonNull TextView header, @NonNull TextView phoneNum,
      @NonNull MenuButton requestHistoryButton, @NonNull TextView secondText,
      @NonNull TextView title, @NonNull View titleDivider) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.background = background;
    this.barrierTop = barrierTop;
    this.benefitSubtitle = benefitSubtitle;
    this.bottomBarrier = bottomBarrier;
    this.container = container;
    this.createRequestButton = createRequestButton;
    this.firstText = firstText;
    this.frameContainer = frameContainer;
    this.header = header;
    this.phoneNum = phoneNum;
    this.requestHistoryButton = requestHistoryButton;
    this.secondText = secondText;
    this.title = title;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotlineMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the returned view
    // is detached.
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true throws NullPointerException at addView; otherwise the
   * parent, when given, only shapes the root's layout params.
   */
  @NonNull
  public static FragmentHotlineMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept false so inflate returns the layout root rather than the parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.fragment_hotline_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotlineMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below names the first missing view.
    int id;
    // On any null result control breaks out of this block with id naming that view. Lookups follow
    // constructor argument order, so the earliest absent view in this sequence is the one
    // reported.
    missingId: {
      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.benefit_subtitle;
      TextView benefitSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitSubtitle == null) {
        break missingId;
      }

      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.create_request_button;
      ActionButton createRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (createRequestButton == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // The root layout itself serves as the frame container.
      ConstraintLayout frameContainer = (ConstraintLayout) rootView;

      // Reached only if the root cast just above succeeded; a root of another type throws
      // ClassCastException there, before header or any later view is checked.
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.phone_num;
      TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.request_history_button;
      MenuButton requestHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (requestHistoryButton == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as frameContainer, matching the two
      // constructor parameters that hold the same layout.
      return new FragmentHotlineMainBinding((ConstraintLayout) rootView, backButton, background,
          barrierTop, benefitSubtitle, bottomBarrier, container, createRequestButton, firstText,
          frameContainer, header, phoneNum, requestHistoryButton, secondText, title, titleDivider);
    }
    // For example, a missing phone_num leaves id set to R.id.phone_num, which getResourceName
    // turns into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
