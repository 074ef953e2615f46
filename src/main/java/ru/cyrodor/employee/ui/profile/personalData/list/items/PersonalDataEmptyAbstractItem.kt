/*
 * Placeholder row for a personal-data section with no entries: a disabled GenericListItem with
 * fixed grey text and an icon from the data. Its type is list_item_personal_data_empty, which
 * PersonalDataItemDecoration treats as a section end. That gives it a divider but no extra bottom
 * gap. Because the text never changes, createView sets it once, and binding only swaps the icon.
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

class PersonalDataEmptyAbstractItem(val data: PersonalDataListItem.Empty) :
    AbstractItem<PersonalDataEmptyAbstractItem.EmptyItemViewHolder>() {
    override val type: Int = R.id.list_item_personal_data_empty
    override var identifier: Long = data.hashCode().toLong()
    override val layoutRes: Int = R.layout.view_generic_list_item

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        val view = GenericListItem(ctx).apply {
            setTitleTextColor(R.color.grey_label_text)
            // Set here rather than in bindView because the text is the same for every empty row.
            setTitle(ctx.getString(R.string.personal_data_empty))
            // A disabled view ignores clicks, so the placeholder cannot be activated.
            isEnabled = false
        }
        view.setPaddingHorizontal(20.getDp().toInt())
        view.setStartDrawableVerticalPosition(GenericListItem.VerticalPosition.CENTER)

        return view
    }

    override fun getViewHolder(v: View): EmptyItemViewHolder = EmptyItemViewHolder(v as GenericListItem)

    class EmptyItemViewHolder(val view: GenericListItem) : FastAdapter.ViewHolder<PersonalDataEmptyAbstractItem>(view) {

        override fun bindView(item: PersonalDataEmptyAbstractItem, payloads: List<Any>) {
            // The icon is passed along with the loyal_red colour resource, unlike the editable
            // row, which passes the icon alone.
            view.setStartDrawable(item.data.iconResId, R.color.loyal_red)
        }

        // Only the icon is cleared; the fixed title set in createView stays with the view.
        override fun unbindView(item: PersonalDataEmptyAbstractItem) {
            view.setStartDrawable(null)
        }
    }
}
