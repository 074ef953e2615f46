/*
 * Renders one filter row in a FastAdapter list, showing a title and a value taken from a
 * FilterItem; the value text falls back to a string resource when no free-text value is set.
 */
package ru.cyrodor.employee.ui.documents.history.adapters.items

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.StringRes

import com.mikepenz.fastadapter.binding.AbstractBindingItem

import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemFilterItemBinding
import ru.cyrodor.employee.ui.documents.history.model.FilterItem

class FilterBindingItem(val filterItem: FilterItem) :
    AbstractBindingItem<ListItemFilterItemBinding>() {

    /**
     * The identifier comes from the filter's type, so two items of the same type share an
     * identifier.
     */
    override var identifier: Long = filterItem.type.hashCode().toLong()

    override val type: Int
        get() = R.id.filter_item_list_item

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemFilterItemBinding {
        return ListItemFilterItemBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ListItemFilterItemBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        binding.title.text = binding.toString(filterItem.title)
        // When value is null, the row shows the text of the valueTitle resource instead.
        binding.value.text = filterItem.value ?: binding.toString(filterItem.valueTitle)
    }

    private fun ListItemFilterItemBinding.toString(@StringRes res: Int) =
        root.context.getString(res)
}
