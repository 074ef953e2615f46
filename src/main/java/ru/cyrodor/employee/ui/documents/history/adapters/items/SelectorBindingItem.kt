/*
 * Shows a single plain string as one row of a selector list, writing the string into the text view
 * each time the row is bound.
 */
package ru.cyrodor.employee.ui.documents.history.adapters.items

import android.view.LayoutInflater
import android.view.ViewGroup

import com.mikepenz.fastadapter.binding.AbstractBindingItem

import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemSelectorBinding

class SelectorBindingItem(val item: String) :
    AbstractBindingItem<ListItemSelectorBinding>() {

    /**
     * There is no identifier override here, so the item keeps the base class's default identifier.
     */
    override val type: Int
        get() = R.id.selector_list_item


    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemSelectorBinding {
        return ListItemSelectorBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ListItemSelectorBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        binding.text.text = item
    }
}
