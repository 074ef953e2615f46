/*
 * A rounded card summarising one card transaction with a two-line title, a status icon and the
 * total sum. The binding is inflated eagerly in init, so the views exist before setData fills
 * them. Canceled transactions show the sum in a single muted color. Other transactions get
 * TextHelper's colored currency string, built from the n900 and form_helper_text colors.
 */
package ru.cyrodor.employee.ui.card.transactionDetails.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import com.google.android.material.card.MaterialCardView

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.helpers.TextHelper
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.data.card.dto.CardTransaction
import ru.cyrodor.employee.data.card.dto.CardTransactionStatus
import ru.cyrodor.employee.databinding.ViewTransactionInfoCardBinding

class TransactionInfoCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding: ViewTransactionInfoCardBinding

    init {
        radius = 20.dp
        cardElevation = resources.getDimension(R.dimen.card_transactions_card_elevation)
        binding = ViewTransactionInfoCardBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setData(data: CardTransaction) {
        with(binding) {
            // Joins the two values with a newline, so the type text sits on the first line and the
            // date on the second.
            title.text = listOf(data.type.getDisplayText(context), data.fullDate).joinToString("\n")
            statusIcon.setImageDrawable(getIcon(data.status))
            if (data.status.isCanceled) {
                amount.setTextColor(context.getColorCompat(R.color.form_helper_text))
                amount.text = data.currency.formatted(context, data.totalSum)
            } else {
                amount.text = TextHelper.getColoredCurrencyString(
                    context,
                    data.totalSum,
                    data.currency,
                    context.getColorCompat(R.color.n900),
                    context.getColorCompat(R.color.form_helper_text),
                    false
                )
            }
        }
    }

    /**
     * The when covers CardTransactionStatus exhaustively with no else, so adding a status requires
     * a new branch here.
     */
    private fun getIcon(status: CardTransactionStatus): Drawable? = when (status) {
        CardTransactionStatus.CANCELED -> context.getDrawableCompat(R.drawable.transaction_canceled_ic)
        CardTransactionStatus.PENDING -> context.getDrawableCompat(R.drawable.transaction_pending_ic)
        CardTransactionStatus.SUCCESS -> context.getDrawableCompat(R.drawable.transaction_success_ic)
    }
}
