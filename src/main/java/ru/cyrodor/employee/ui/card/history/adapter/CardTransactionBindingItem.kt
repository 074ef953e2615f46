/*
 * Renders one card transaction as a FastAdapter binding item: date, time, accrued and redeemed
 * points, and the total in its currency. A colored subtitle built from the status and promo flag
 * is shown only when that subtitle is not blank.
 */
package ru.cyrodor.employee.ui.card.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.data.card.dto.CardTransaction
import ru.cyrodor.employee.data.card.dto.CardTransactionStatus
import ru.cyrodor.employee.databinding.ListItemCardTransactionBinding

class CardTransactionBindingItem(val data: CardTransaction): AbstractBindingItem<ListItemCardTransactionBinding>() {

    /**
     * The identifier follows data.hashCode(), so any two transactions that hash alike share an
     * identifier.
     */
    override var identifier: Long = data.hashCode().toLong()

    override val type: Int = 0

    /**
     * Both colors are resolved on first use and then cached per item instance, so later binds of
     * the same item skip the resource lookup.
     */
    private var loyalRed: Int? = null
    private var subtitleColor: Int? = null

    private fun getLoyalRedColor(context: Context) = loyalRed ?: context.getColorCompat(R.color.loyal_red)
        .also { loyalRed = it }

    private fun getSubtitleColor(context: Context) = subtitleColor
        ?: context.getColorCompat(R.color.card_transaction_subtitle)
            .also { subtitleColor = it }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemCardTransactionBinding = ListItemCardTransactionBinding.inflate(inflater, parent, false)

    override fun bindView(binding: ListItemCardTransactionBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)

        with(binding) {
            val context = root.context
            date.text = data.dateString
            time.text = data.timeString
            bonusAdded.text = data.accruedPointsString

            val redeemed = data.redeemedPointsString
            // The redeemed line is hidden when there is no redeemed value, and its text is still
            // set, to null in that case.
            bonusRemoved.isVisible = redeemed != null
            bonusRemoved.text = redeemed

            spentAmount.text = data.currency.formatted(context, data.totalSum)

            // The subtitle gets a red canceled label for CANCELED, a subtitle-colored pending
            // label for PENDING, and nothing for any other status.
            buildSpannedString {
                when (data.status) {
                    CardTransactionStatus.CANCELED -> {
                        color(getLoyalRedColor(context)) {
                            append(context.getString(R.string.card_transaction_canceled))
                        }
                    }

                    CardTransactionStatus.PENDING -> {
                        color(getSubtitleColor(context)) {
                            append(context.getString(R.string.card_transaction_pending))
                        }
                    }

                    else -> {}
                }

                if (data.isPromo) {
                    // The newline goes in only when a status label came first. PENDING plus promo
                    // gives "pending", newline, "promo", while promo alone has no leading newline.
                    if (isNotBlank()) append('\n')

                    color(getSubtitleColor(context)) {
                        append(context.getString(R.string.card_transaction_has_promo))
                    }
                }
            }
                .run {
                    // A non-promo transaction with any status other than CANCELED or PENDING
                    // builds an empty subtitle, so the view is hidden.
                    spentSubtitle.isGone = isBlank()
                    spentSubtitle.text = this
                }
        }
    }
}
