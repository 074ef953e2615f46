/*
 * Gathers the views of the fragment_card_qr_code layout into one object of typed, final
 * references. Either inflate overload inflates the layout and hands its root to bind. bind finds
 * each required child by id in a fixed order, wraps the included page_reload view in its own
 * IncludePageReloadBinding, and passes the results to the private constructor. No field changes
 * after construction. A layout that lacks any required id makes bind throw rather than return a
 * partly filled binding.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.card.main.views.CardInactiveView;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentCardQrCodeBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, while each child
   * below is a public final field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activeLayout;

  @NonNull
  public final TextView bonusesTitleTextView;

  @NonNull
  public final TextView bonusesValueTextView;

  @NonNull
  public final CardInactiveView cardInactiveView;

  @NonNull
  public final CircleImageButton closeButton;

  /**
   * Holds the binding of the included page_reload layout, not the included View, so that layout's
   * children are reached through this object.
   */
  @NonNull
  public final IncludePageReloadBinding pageReload;

  @NonNull
  public final ConstraintLayout qrcodeContentLayout;

  @NonNull
  public final ImageView qrcodeImageView;

  @NonNull
  public final ActionButton reloadButton;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View shimmerQrcodeImageView;

  @NonNull
  public final View shimmerReloadButton;

  @NonNull
  public final View shimmerSubtitleView;

  @NonNull
  public final View shimmerTitleView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null when
   * it runs.
   */
  private FragmentCardQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activeLayout, @NonNull TextView bonusesTitleTextView,
      @NonNull TextView bonusesValueTextView, @NonNull CardInactiveView cardInactiveView,
      @NonNull CircleImageButton closeButton, @NonNull IncludePageReloadBinding pageReload,
      @NonNull ConstraintLayout qrcodeContentLayout, @NonNull ImageView qrcodeImageView,
      @NonNull ActionButton reloadButton, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull View shimmerQrcodeImageView, @NonNull View shimmerReloadButton,
      @NonNull View shimmerSubtitleView, @NonNull View shimmerTitleView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.activeLayout = activeLayout;
    this.bonusesTitleTextView = bonusesTitleTextView;
    this.bonusesValueTextView = bonusesValueTextView;
    this.cardInactiveView = cardInactiveView;
    this.closeButton = closeButton;
    this.pageReload = pageReload;
    this.qrcodeContentLayout = qrcodeContentLayout;
    this.qrcodeImageView = qrcodeImageView;
    this.reloadButton = reloadButton;
    this.shimmerLayout = shimmerLayout;
    this.shimmerQrcodeImageView = shimmerQrcodeImageView;
    this.shimmerReloadButton = shimmerReloadButton;
    this.shimmerSubtitleView = shimmerSubtitleView;
    this.shimmerTitleView = shimmerTitleView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was handed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentCardQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root rather than
    // parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_card_qr_code, parent, false);
    // Attaching is done by hand, so a caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the returned binding holds the same view objects that now sit
    // in parent.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry all the required ids, not only on a root that
   * inflate produced.
   */
  @NonNull
  public static FragmentCardQrCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in declaration order and stop at the first absent view. For example, if
    // card_inactive_view is absent, active_layout and both bonuses text views were found, id holds
    // R.id.card_inactive_view when the block is left, and no later id is checked.
    missingId: {
      id = R.id.active_layout;
      // findChildViewById searches below rootView, and its result is cast to the variable's type,
      // so a view with the right id but the wrong class fails with ClassCastException.
      ConstraintLayout activeLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeLayout == null) {
        break missingId;
      }

      id = R.id.bonuses_title_textView;
      TextView bonusesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTitleTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_value_textView;
      TextView bonusesValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesValueTextView == null) {
        break missingId;
      }

      id = R.id.card_inactive_view;
      CardInactiveView cardInactiveView = ViewBindings.findChildViewById(rootView, id);
      if (cardInactiveView == null) {
        break missingId;
      }

      id = R.id.close_button;
      CircleImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.page_reload;
      View pageReload = ViewBindings.findChildViewById(rootView, id);
      if (pageReload == null) {
        break missingId;
      }
      // Here the included root is only confirmed to exist. Checking its children is left to
      // IncludePageReloadBinding.bind, and nothing in this method catches a failure from that
      // call.
      IncludePageReloadBinding binding_pageReload = IncludePageReloadBinding.bind(pageReload);

      id = R.id.qrcode_content_layout;
      ConstraintLayout qrcodeContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeContentLayout == null) {
        break missingId;
      }

      id = R.id.qrcode_imageView;
      ImageView qrcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImageView == null) {
        break missingId;
      }

      id = R.id.reload_button;
      ActionButton reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.shimmer_qrcode_image_view;
      View shimmerQrcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerQrcodeImageView == null) {
        break missingId;
      }

      id = R.id.shimmer_reload_button;
      View shimmerReloadButton = ViewBindings.findChildViewById(rootView, id);
      if (shimmerReloadButton == null) {
        break missingId;
      }

      id = R.id.shimmer_subtitle_view;
      View shimmerSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSubtitleView == null) {
        break missingId;
      }

      id = R.id.shimmer_title_view;
      View shimmerTitleView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTitleView == null) {
        break missingId;
      }

      id = R.id.subtitle_textView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentCardQrCodeBinding((ConstraintLayout) rootView, activeLayout,
          bonusesTitleTextView, bonusesValueTextView, cardInactiveView, closeButton,
          binding_pageReload, qrcodeContentLayout, qrcodeImageView, reloadButton, shimmerLayout,
          shimmerQrcodeImageView, shimmerReloadButton, shimmerSubtitleView, shimmerTitleView,
          subtitleTextView, titleTextView);
    }
    // getResourceName turns the int id back into its package:type/entry name, such as one ending
    // in id/qrcode_imageView, so the message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
