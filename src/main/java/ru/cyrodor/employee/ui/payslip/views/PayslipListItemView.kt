/*
 * Shows one payslip amount as a card whose inner container carries a gradient background, the
 * amount and the subtitle. Card type and rounding come from XML attributes in init, later from
 * setData or setRoundedCorners. setCardStyle swaps the container background, and rounding then
 * edits that background as a GradientDrawable, so rounding has to follow each style change. The
 * chosen rounding is kept in roundedCornersType so setData can reapply it.
 */
package ru.cyrodor.employee.ui.payslip.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.card.MaterialCardView

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.databinding.ViewPayslipLargeBinding
import ru.cyrodor.employee.ui.payslip.model.PayslipPayItem

class PayslipListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout with this card as parent, so the card itself hosts the container, money,
     * subtitle and divider views.
     */
    private val binding: ViewPayslipLargeBinding by viewBinding(vbFactory = {
        ViewPayslipLargeBinding.inflate(
            LayoutInflater.from(context), this
        )
    })

    /**
     * Reused by setData because restyling replaces the background drawable and drops radii set on
     * the old one.
     */
    private var roundedCornersType: PayslipRoundedCorners = PayslipRoundedCorners.NONE
    private val cornerRadius: Float = resources.getDimension(R.dimen.payslip_list_item_corner_radius)

    private val controlBgColor: Int = context.getColorCompat(R.color.control_bg)
    private val subBlackTextColor: Int = context.getColorCompat(R.color.sub_black_text)

    init {
        // The card's own elevation and rounding are cleared; the visible shape comes only from the
        // container background.
        elevation = 0f
        radius = 0f

        val type = context
            .obtainStyledAttributes(attrs, R.styleable.PayslipListItemView, defStyleAttr, defStyleRes)
            .run {
                val cardType =
                    PayslipCardType.fromInt(
                        getInt(
                            R.styleable.PayslipListItemView_card_type, 0
                        )
                    )
                // Default 3 matches NONE, so without the attribute no radius is set here.
                roundedCornersType =
                    PayslipRoundedCorners.fromInt(
                        getInt(
                            R.styleable.PayslipListItemView_rounded_corners, 3
                        )
                    )
                recycle()
                cardType
            }
        setCardStyle(type)
        setRoundedCorners(roundedCornersType)
    }

    companion object {
        const val TAG: String = "PayslipLargeView"
    }

    fun setData(data: PayslipPayItem){
        setCardStyle(data.type)
        setRoundedCorners(roundedCornersType)
        binding.money.setFormattedCurrency(data.getCurrencyStr(context))
        binding.subtitle.text = resources.getString(data.subtitle)
    }

    fun setRoundedCorners(type: PayslipRoundedCorners){
        roundedCornersType = type
        // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // TOP fills the first four values and BOTTOM the last four.
        when (type) {
            PayslipRoundedCorners.TOP -> setRoundedDrawable(
                floatArrayOf(
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius,

                    0f, 0f,
                    0f, 0f
                )
            )
            PayslipRoundedCorners.BOTTOM -> setRoundedDrawable(
                floatArrayOf(
                    0f, 0f, 0f, 0f,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius
                )
            )
            PayslipRoundedCorners.ALL -> setRoundedDrawable(cornerRadius)
            // A null radius only mutates the drawable, leaving the radii it already has.
            PayslipRoundedCorners.NONE -> setRoundedDrawable()
        }
    }

    private fun setCardStyle(type: PayslipCardType){
        // controlBgColor colours the text and divider on both green gradients, subBlackTextColor
        // on gold; other types change nothing.
        when(type){
            PayslipCardType.GREEN_CARD -> {
                binding.container.setBackgroundResource(R.drawable.payslip_gradient_green)
                binding.money.setTextColor(controlBgColor)
                binding.subtitle.setTextColor(controlBgColor)
                binding.titleDivider.setBackgroundColor(controlBgColor)
            }
            PayslipCardType.DARK_GREEN_CARD -> {
                binding.container.setBackgroundResource(R.drawable.payslip_gradient_dark_green)
                binding.money.setTextColor(controlBgColor)
                binding.subtitle.setTextColor(controlBgColor)
                binding.titleDivider.setBackgroundColor(controlBgColor)
            }
            PayslipCardType.GOLD_CARD -> {
                binding.container.setBackgroundResource(R.drawable.payslip_gradient_gold)
                binding.money.setTextColor(subBlackTextColor)
                binding.subtitle.setTextColor(subBlackTextColor)
                binding.titleDivider.setBackgroundColor(subBlackTextColor)
            }
            else ->{}
        }
    }

    /**
     * The cast throws ClassCastException unless the background is a GradientDrawable; mutate()
     * gives it its own state, so new radii don't reach other views using the same resource.
     */
    private fun setRoundedDrawable(
        radii: FloatArray
    ): Drawable = (binding.container.background as GradientDrawable).apply {
        mutate()
        cornerRadii = radii
    }

    private fun setRoundedDrawable(
        radius: Float? = null,
    ): Drawable = (binding.container.background as GradientDrawable).apply {
        this.mutate()
        radius?.let { this.cornerRadius = it }
    }

}
