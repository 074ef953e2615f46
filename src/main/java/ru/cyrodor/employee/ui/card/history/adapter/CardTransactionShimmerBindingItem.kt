/*
 * Placeholder row that only inflates ListItemTransactionShimmerBinding under the fixed view type
 * 0. It carries no data and keeps the inherited bindView.
 */
package ru.cyrodor.employee.ui.card.history.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.databinding.ListItemTransactionShimmerBinding

class CardTransactionShimmerBindingItem : AbstractBindingItem<ListItemTransactionShimmerBinding>() {
    override val type = 0

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemTransactionShimmerBinding = ListItemTransactionShimmerBinding.inflate(inflater, parent, false)
}
