/*
 * Placeholder row that only inflates ListItemBonusBurnShimmerBinding under the fixed view type 1.
 * It binds no data and keeps the inherited bindView.
 */
package ru.cyrodor.employee.ui.card.history.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.databinding.ListItemBonusBurnShimmerBinding

class BonusBurnShimmerItem : AbstractBindingItem<ListItemBonusBurnShimmerBinding>() {
    override val type = 1

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemBonusBurnShimmerBinding = ListItemBonusBurnShimmerBinding.inflate(inflater, parent, false)
}
