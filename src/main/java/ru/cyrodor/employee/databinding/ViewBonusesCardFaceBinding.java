/*
 * Binds the front of the bonuses card: a CardView root holding its text views, image views, a
 * nested card view and a constraint barrier. Callers either inflate the layout or pass an existing
 * view to bind, and both paths end in bind. bind resolves all nine children in a fixed order and
 * builds the binding only after that, so a returned instance never holds a null field. The first
 * child that cannot be found stops the lookups and raises an exception naming its resource id.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class ViewBonusesCardFaceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bonusesAmountTextView;

  @NonNull
  public final TextView cardTypePercentTextView;

  @NonNull
  public final TextView cardTypeTextView;

  @NonNull
  public final ImageView logoImageView;

  /**
   * The Barrier is a constraint helper, but it is bound like any other child and must be present
   * in the layout.
   */
  @NonNull
  public final Barrier qrcodeBarrier;

  @NonNull
  public final ImageView qrcodeImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final CardView typeCardView;

  @NonNull
  public final ImageView vipImageView;

  /**
   * Takes the root and the nine children in the same order that bind resolves them. It is private
   * so that instances come only from bind.
   */
  private ViewBonusesCardFaceBinding(@NonNull CardView rootView,
      @NonNull TextView bonusesAmountTextView, @NonNull TextView cardTypePercentTextView,
      @NonNull TextView cardTypeTextView, @NonNull ImageView logoImageView,
      @NonNull Barrier qrcodeBarrier, @NonNull ImageView qrcodeImageView,
      @NonNull TextView titleTextView, @NonNull CardView typeCardView,
      @NonNull ImageView vipImageView) {
    this.rootView = rootView;
    this.bonusesAmountTextView = bonusesAmountTextView;
    this.cardTypePercentTextView = cardTypePercentTextView;
    this.cardTypeTextView = cardTypeTextView;
    this.logoImageView = logoImageView;
    this.qrcodeBarrier = qrcodeBarrier;
    this.qrcodeImageView = qrcodeImageView;
    this.titleTextView = titleTextView;
    this.typeCardView = typeCardView;
    this.vipImageView = vipImageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBonusesCardFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBonusesCardFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, since attachToRoot is false. addView then attaches
    // the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_bonuses_card_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBonusesCardFaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id before searching, so after a break id names the first missing view. For
    // example, it is qrcode_barrier if the first four views were found.
    missingId: {
      id = R.id.bonuses_amount_textView;
      TextView bonusesAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesAmountTextView == null) {
        break missingId;
      }

      id = R.id.card_type_percent_textView;
      TextView cardTypePercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardTypePercentTextView == null) {
        break missingId;
      }

      id = R.id.card_type_textView;
      TextView cardTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeTextView == null) {
        break missingId;
      }

      id = R.id.logo_imageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.qrcode_barrier;
      Barrier qrcodeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeBarrier == null) {
        break missingId;
      }

      id = R.id.qrcode_imageView;
      ImageView qrcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImageView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.type_card_view;
      CardView typeCardView = ViewBindings.findChildViewById(rootView, id);
      if (typeCardView == null) {
        break missingId;
      }

      id = R.id.vip_imageView;
      ImageView vipImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipImageView == null) {
        break missingId;
      }

      // The root is cast to CardView only after all nine lookups succeed. A wrong root type
      // therefore shows up as a ClassCastException rather than as the missing-view message.
      return new ViewBonusesCardFaceBinding((CardView) rootView, bonusesAmountTextView,
          cardTypePercentTextView, cardTypeTextView, logoImageView, qrcodeBarrier, qrcodeImageView,
          titleTextView, typeCardView, vipImageView);
    }
    // Turns the numeric id back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
