/*
 * FastAdapter item for an editable personal-data row, shown as a GenericListItem built in code
 * rather than inflated from layoutRes. createView sets the parts that never depend on data (green
 * title, 20-unit horizontal padding, centred start icon) once per view. The holder's bindView then
 * fills in the icon and title from the item's data, and unbindView clears them before the view is
 * reused.
 */
package ru.cyrodor.employee.ui.profile.personalData.list.items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.setPaddingHorizontal
import ru.cyrodor.employee.ui.core.views.GenericListItem
import ru.cyrodor.employee.ui.profile.personalData.model.PersonalDataListItem

class PersonalDataEditableAbstractItem(val data: PersonalDataListItem.Editable) :
    AbstractItem<PersonalDataEditableAbstractItem.PersonalItemViewHolder>() {
    override val type = R.id.list_item_personal_data_editable
    override val layoutRes = R.layout.view_generic_list_item
    /**
     * Derived from data.hashCode, widened to Long.
     */
    override var identifier: Long = data.hashCode().toLong()

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        val view = GenericListItem(ctx).apply {
            setTitleTextColor(R.color.green_text)
        }
        view.setPaddingHorizontal(20.getDp().toInt())
        view.setStartDrawableVerticalPosition(GenericListItem.VerticalPosition.CENTER)

        return view
    }

    /**
     * The cast holds because createView always returns a GenericListItem.
     */
    override fun getViewHolder(v: View) = PersonalItemViewHolder(v as GenericListItem)

    class PersonalItemViewHolder(val view: GenericListItem) : FastAdapter.ViewHolder<PersonalDataEditableAbstractItem>(view) {

        override fun bindView(item: PersonalDataEditableAbstractItem, payloads: List<Any>) {
            view.setStartDrawable(item.data.iconResId)
            view.setTitle(item.data.title)
        }

        // Clearing both keeps a recycled view from briefly showing the previous row's icon and
        // title.
        override fun unbindView(item: PersonalDataEditableAbstractItem) {
            view.setTitle(null)
            view.setStartDrawable(null)
        }
    }
}
