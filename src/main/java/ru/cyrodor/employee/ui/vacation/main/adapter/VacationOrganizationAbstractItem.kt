/*
 * Shows one organization as a row in a FastAdapter list. createView builds a padded
 * GenericListItem with a right arrow. getViewHolder wraps that view. The holder then sets the row
 * title from the item's OrganizationPickerItem when binding and clears it when unbinding.
 */
package ru.cyrodor.employee.ui.vacation.main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.setPaddingHorizontal
import ru.cyrodor.employee.ui.core.views.GenericListItem
import ru.cyrodor.employee.ui.vacation.main.model.OrganizationPickerItem

/**
 * Item of the organization list
 */
class VacationOrganizationAbstractItem(val data: OrganizationPickerItem) : AbstractItem<VacationOrganizationAbstractItem.OrganizationViewHolder>() {
    /**
     * Every row of this class reports view type 0, so FastAdapter groups them as one view type.
     */
    override val type: Int = 0
    override val layoutRes: Int = R.layout.view_generic_list_item

    /**
     * The row is built in code rather than inflated. Its padding is 20 dp on both sides, converted
     * to pixels by getDp.
     */
    override fun createView(ctx: Context, parent: ViewGroup?): View {
        return GenericListItem(ctx).apply {
            setPaddingHorizontal(getDp(20).toInt())
            setEndDrawable(R.drawable.ic_arrow_right)
        }
    }

    /**
     * The cast holds only for views made by createView above.
     */
    override fun getViewHolder(v: View): OrganizationViewHolder =
        OrganizationViewHolder(v as GenericListItem)

    class OrganizationViewHolder(private val view: GenericListItem) :
        FastAdapter.ViewHolder<VacationOrganizationAbstractItem>(view) {

        override fun bindView(item: VacationOrganizationAbstractItem, payloads: List<Any>) {
            val data = item.data
            // The title is resolved through the view's Context.
            view.setTitle(data.getTitle(view.context))
        }

        // Clears the title so a recycled view never shows the previous organization's name.
        override fun unbindView(item: VacationOrganizationAbstractItem) {
            view.setTitle(null)
        }
    }
}
