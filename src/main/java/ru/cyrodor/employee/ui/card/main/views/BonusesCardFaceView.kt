/*
 * Front face of a bonus card that shows level-dependent colours, the level title, the discount
 * percent, the bonus balance and an optional QR image. The layout binding is built by a delegate
 * and attaches the inflated layout to this view. Callers push content in through setCard and
 * setQRCodeImage. The two setters touch separate child views, so they can be called independently
 * and in any order.
 */
package ru.cyrodor.employee.ui.card.main.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

import org.koin.java.KoinJavaComponent.inject

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.data.card.dto.Card
import ru.cyrodor.employee.data.card.dto.CardLevelType
import ru.cyrodor.employee.databinding.ViewBonusesCardFaceBinding
import ru.cyrodor.employee.ui.card.main.helpers.BonusesFactory

class BonusesCardFaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val remoteConfig: RemoteConfig by inject(RemoteConfig::class.java)

    /**
     * In the layout editor the layout is inflated right away so the preview renders. At runtime
     * the lazy delegate inflates it on the first access to binding.
     */
    private val bindingDelegate: ViewBindingProperty<BonusesCardFaceView, ViewBonusesCardFaceBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty(
                ViewBonusesCardFaceBinding.inflate(
                    LayoutInflater.from(context),
                    this,
                    true
                )
            )
        } else {
            LazyViewBindingProperty(
                emptyVbCallback()
            ) { ViewBonusesCardFaceBinding.inflate(LayoutInflater.from(context), this, true) }
        }
    private val binding by bindingDelegate

    /**
     * Zero elevation removes the shadow that CardView draws by default.
     */
    init {
        elevation = 0f
    }

    fun setCard(card: Card) {
        // The first colour in the pair tints the level title text and the second fills
        // typeCardView. For example, GOLD gives bonuses_card_bg text on a bonuses_gold background.
        val cardBgColor =
            when (card.levelType) {
                CardLevelType.SILVER -> {
                    R.color.bonuses_card_bg to R.color.bonuses_silver
                }
                CardLevelType.GOLD -> {
                    R.color.bonuses_card_bg to R.color.bonuses_gold
                }
                CardLevelType.PLATINUM -> {
                    R.color.n0 to R.color.n900
                }
                CardLevelType.VIP -> {
                    R.color.n900 to R.color.bonuses_vip
                }
                else -> {
                    R.color.bonuses_card_bg to R.color.n0
                }
            }

        binding.typeCardView.setCardBackgroundColor(
            ContextCompat.getColor(context, cardBgColor.second)
        )

        // Setting isVisible to false makes the view GONE, so the VIP badge takes no space on other
        // levels.
        binding.vipImageView.isVisible = card.levelType == CardLevelType.VIP
        binding.cardTypeTextView.text =
            resources.getString(BonusesFactory.getCardLevelTitle(card.levelType))
        binding.cardTypeTextView.setTextColor(
            ContextCompat.getColor(context, cardBgColor.first)
        )
        binding.cardTypePercentTextView.text = card.totalDiscountPercentFormatted()
        binding.bonusesAmountTextView.text = card.getBonusCountFormatted()
    }

    fun setQRCodeImage(qrCodeImage: Bitmap?) {
        // A null bitmap clears the image. isInvisible keeps the view's space, so the card layout
        // does not shift while no QR code is available.
        binding.qrcodeImageView.apply {
            setImageBitmap(qrCodeImage)
            isInvisible = qrCodeImage == null
        }
    }
}
