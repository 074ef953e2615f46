/*
 * A rounded card that shows one bonus amount with an icon and caption chosen by its type. When
 * inflated from XML, the type comes from the bonus_type attribute, and setType can change it
 * later. setAmount writes the formatted sum and tints the icon as inactive when the amount isn't
 * positive. Type and amount are applied separately, so the order of the two calls doesn't matter.
 */
package ru.cyrodor.employee.ui.card.transactionDetails.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.card.MaterialCardView

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.helpers.TextHelper
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.databinding.ViewTransactionBonusBinding

class TransactionBonusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout with this card as the parent, so the bound views live inside the card
     * itself.
     */
    private val binding: ViewTransactionBonusBinding by viewBinding(vbFactory = {
        ViewTransactionBonusBinding.inflate(LayoutInflater.from(context), this)
    })

    private var type: TransactionBonusType = TransactionBonusType.ACCRUED
    private var isActive = true

    init {
        radius = 20.dp
        cardElevation = resources.getDimension(R.dimen.card_transactions_card_elevation)
        context.obtainStyledAttributes(attrs, R.styleable.TransactionBonusView, defStyleAttr, 0).apply {
            // A missing attribute yields ACCRUED's value 0, and any integer other than 0 or 1 also
            // ends up as ACCRUED through fromValue.
            val t = getInt(R.styleable.TransactionBonusView_bonus_type, TransactionBonusType.ACCRUED.value)
            setType(TransactionBonusType.fromValue(t))
        }.recycle()
    }

    fun setAmount(amount: Double) {
        // Zero or negative amounts such as 0.0 or -5.0 count as inactive and tint the icon, while
        // 12.5 leaves it untinted.
        setActive(amount > 0.0)
        with(binding) {
            this.amount.text = TextHelper.doubleToStringAsSum(amount)
        }
    }

    fun setType(type: TransactionBonusType) {
        this.type = type
        with(binding) {
            when (type) {
                TransactionBonusType.ACCRUED ->  {
                    icon.setImageDrawable(context.getDrawableCompat(R.drawable.transaction_plus))
                    subtitle.text = context.getString(R.string.card_transaction_bonus_accrued)
                }

                TransactionBonusType.REDEEMED -> {
                    icon.setImageDrawable(context.getDrawableCompat(R.drawable.transaction_minus))
                    subtitle.text = context.getString(R.string.card_transaction_bonus_redeemed)
                }
            }
        }

    }

    private fun setActive(isActive: Boolean) {
        this.isActive = isActive
        with(binding) {
            if (isActive) {
                // Null removes the tint so the drawable shows its own colors.
                icon.imageTintList = null
            } else {
                icon.imageTintList = ColorStateList.valueOf(context.getColorCompat(R.color.card_bonus_inactive))
            }
        }
    }
}
