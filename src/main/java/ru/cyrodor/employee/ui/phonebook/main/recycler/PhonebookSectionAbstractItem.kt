/*
 * FastAdapter item for one phonebook department, drawn as a GenericListItem with a right arrow.
 * createView builds that view in code, getViewHolder wraps it, bindView puts the department name
 * in the title and unbindView clears it when the row is recycled.
 */
package ru.cyrodor.employee.ui.phonebook.main.recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.core.utilities.views.setPaddingHorizontal
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookDepartment
import ru.cyrodor.employee.ui.core.views.GenericListItem

class PhonebookSectionAbstractItem(
    val department: PhonebookDepartment
) : AbstractItem<PhonebookSectionAbstractItem.SectionViewHolder>() {
    /**
     * FastAdapter uses this id as the view type, which keeps section rows apart from other item
     * types in the same list.
     */
    override val type: Int = R.id.phonebook_section_list_item

    override val layoutRes: Int = R.layout.view_generic_list_item

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        return GenericListItem(ctx).apply {
            // 20 dp is turned into whole pixels for the left and right padding.
            setPaddingHorizontal(20.dp.toInt())
            setEndDrawable(R.drawable.ic_arrow_right)
        }
    }

    override fun getViewHolder(v: View): SectionViewHolder {
        // The cast only holds because createView always returns a GenericListItem; any other view
        // class here would throw ClassCastException.
        return SectionViewHolder(v as GenericListItem)
    }

    class SectionViewHolder(val view: GenericListItem) :
        FastAdapter.ViewHolder<PhonebookSectionAbstractItem>(view) {
        override fun bindView(item: PhonebookSectionAbstractItem, payloads: List<Any>) {
            view.setTitle(item.department.name)
        }

        override fun unbindView(item: PhonebookSectionAbstractItem) {
            view.setTitle(null)
        }
    }
}
