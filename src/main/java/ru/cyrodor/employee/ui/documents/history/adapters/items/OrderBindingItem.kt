/*
 * Shows one order history row from an OrderModel: its name, formatted creation date and solution
 * text, with the status view's selected state following the model's isSelected flag.
 */
package ru.cyrodor.employee.ui.documents.history.adapters.items

import android.view.LayoutInflater
import android.view.ViewGroup

import com.mikepenz.fastadapter.binding.AbstractBindingItem

import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemOrderHistoryBinding
import ru.cyrodor.employee.ui.documents.history.model.OrderModel

class OrderBindingItem(val orderModel: OrderModel) :
    AbstractBindingItem<ListItemOrderHistoryBinding>() {

    /**
     * The identifier follows the model's hashCode, so equal models share one identifier.
     */
    override var identifier: Long = orderModel.hashCode().toLong()

    override val type: Int
        get() = R.id.order_history_list_item

    override fun bindView(binding: ListItemOrderHistoryBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        binding.name.text = orderModel.name
        binding.date.text = orderModel.createdDateFormatted
        binding.status.text = orderModel.solution
        // This is set on every bind, so a recycled view never keeps a previous row's selected
        // state.
        binding.status.isSelected = orderModel.isSelected
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = ListItemOrderHistoryBinding.inflate(inflater, parent, false)
}
