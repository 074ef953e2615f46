/*
 * Shows one organization in a FastAdapter list as a GenericListItem built in code, with the
 * organization's name as its title. createView builds the view and getViewHolder wraps it. The
 * holder sets the title on bind and clears it on unbind.
 */
package ru.cyrodor.employee.ui.beginner.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.setPaddingHorizontal
import ru.cyrodor.employee.data.beginner.dto.OrganizationWithBeginnerUrl
import ru.cyrodor.employee.ui.core.views.GenericListItem

class BeginnerOrganizationAbstractItem(
    val organizationData: OrganizationWithBeginnerUrl,
) : AbstractItem<BeginnerOrganizationAbstractItem.BeginnerOrganizationViewHolder>() {

    /**
     * -1 names no layout; the view comes from the overridden createView instead.
     */
    override val layoutRes: Int = -1
    /**
     * Also serves as the view type, so FastAdapter reuses these views only for items of this
     * class.
     */
    override val type: Int = R.id.beginner_company_list_item

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        return GenericListItem(ctx).also {
            it.setPaddingHorizontal(getDp(20).toInt())
        }
    }

    /**
     * The cast relies on the view coming from createView, which only builds GenericListItem
     * instances.
     */
    override fun getViewHolder(v: View) = BeginnerOrganizationViewHolder(v as GenericListItem)

    class BeginnerOrganizationViewHolder(
        private val view: GenericListItem
    ) : FastAdapter.ViewHolder<BeginnerOrganizationAbstractItem>(view) {

        override fun bindView(item: BeginnerOrganizationAbstractItem, payloads: List<Any>) {
            view.setTitle(item.organizationData.organizationName)
        }

        override fun unbindView(item: BeginnerOrganizationAbstractItem) {
            view.setTitle(null)
        }
    }
}
