/*
 * A FastAdapter list row for one transaction receipt: it inflates its own view binding, then fills
 * the row with a fixed HTML file icon, the receipt title and a date string formatted with the
 * row's context.
 */
package ru.cyrodor.employee.ui.card.transactionDetails.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.card.dto.CardTransactionReceipts
import ru.cyrodor.employee.databinding.ListItemTransactionReceiptBinding

class TransactionReceiptBindingItem(val data: CardTransactionReceipts): AbstractBindingItem<ListItemTransactionReceiptBinding>() {

	/**
	 * Every instance returns -1, so all rows of this item share one view type.
	 */
	override val type: Int
		get() = -1

	override fun createBinding(
		inflater: LayoutInflater,
		parent: ViewGroup?
	): ListItemTransactionReceiptBinding {
		return ListItemTransactionReceiptBinding.inflate(inflater, parent, false)
	}

	override fun bindView(
		binding: ListItemTransactionReceiptBinding,
		payloads: List<Any>
	) {
		super.bindView(binding, payloads)
		binding.fileIcon.setImageResource(R.drawable.ic_filetype_html)
		binding.title.text = data.title
		binding.subtitle.text = data.getDateString(binding.root.context)
	}
}
