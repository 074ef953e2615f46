/*
 * Renders one bonus-burning entry as a FastAdapter binding item, showing its date, time and
 * formatted amount. A burning-soon entry also gets a warning icon and warning colors.
 */
package ru.cyrodor.employee.ui.card.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.data.card.dto.CardBonusBurning
import ru.cyrodor.employee.databinding.ListItemBonusesBurnBinding

class BonusBurnBindingItem(val item: CardBonusBurning) : AbstractBindingItem<ListItemBonusesBurnBinding>() {
    override val type: Int = R.id.bonus_burn_list_item
    /**
     * The identifier comes from the date alone, so two entries with the same date get the same
     * identifier.
     */
    override var identifier = item.date.hashCode().toLong()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ListItemBonusesBurnBinding {
        return ListItemBonusesBurnBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ListItemBonusesBurnBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)

        // Both formatters are rebuilt on every bind and use the default locale. The system zone
        // lets them format values that carry no zone of their own, such as an Instant.
        val monthFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault()).withZone(ZoneId.systemDefault())
        val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault()).withZone(ZoneId.systemDefault())

        // Lowercasing changes the month name the locale produces, so a short month such as "Mar"
        // is shown as "mar".
        binding.dateTextView.text = monthFormatter.format(item.date).lowercase(Locale.getDefault())
        binding.timeTextView.text = timeFormatter.format(item.date)
        binding.amountTextView.text = item.getBonusesFormatted()

        // Both branches set the icon visibility and all three text colors. Bound views are reused
        // for other items, so a branch that skipped one would leave that view in the previous
        // item's state.
        if (item.isBurningSoon()) {
            binding.imageView.isVisible = true
            binding.amountTextView.setTextColor(getAmountWarningColor(binding.root.context))
            binding.dateTextView.setTextColor(getDatetimeWarningColor(binding.root.context))
            binding.timeTextView.setTextColor(getDatetimeWarningColor(binding.root.context))
        } else {
            // isGone removes the icon from layout, so it takes no space, unlike an invisible view.
            binding.imageView.isGone = true
            binding.amountTextView.setTextColor(getSubtitleColor(binding.root.context))
            binding.dateTextView.setTextColor(getSubtitleColor(binding.root.context))
            binding.timeTextView.setTextColor(getDefaultColor(binding.root.context))
        }
    }

    private fun getAmountWarningColor(context: Context) = context.getColorCompat(R.color.loyal_red)
    private fun getDatetimeWarningColor(context: Context) = context.getColorCompat(R.color.sub_black_text)
    private fun getDefaultColor(context: Context) = context.getColorCompat(R.color.grey_label_text)
    private fun getSubtitleColor(context: Context) = context.getColorCompat(R.color.card_transaction_subtitle)
}
