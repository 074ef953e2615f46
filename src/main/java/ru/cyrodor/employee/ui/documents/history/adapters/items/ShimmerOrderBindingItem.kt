/*
 * Placeholder order history row with no data: it only inflates its layout and has its own view
 * type, so placeholder views are not reused for real order rows when views are recycled.
 */
package ru.cyrodor.employee.ui.documents.history.adapters.items

import android.view.LayoutInflater
import android.view.ViewGroup

import com.mikepenz.fastadapter.binding.AbstractBindingItem

import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemOrderHistoryShimmerBinding

class ShimmerOrderBindingItem :
    AbstractBindingItem<ListItemOrderHistoryShimmerBinding>() {

    override val type: Int
        get() = R.id.order_history_list_item_shimmer


    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = ListItemOrderHistoryShimmerBinding.inflate(inflater, parent, false)
}
