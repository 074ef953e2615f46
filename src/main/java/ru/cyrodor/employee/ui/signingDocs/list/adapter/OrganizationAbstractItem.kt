/*
 * Renders an OrgData entry as a FastAdapter row in the signing-documents list. createView builds a
 * styled GenericListItem, and getViewHolder wraps it in a holder. The holder sets the title on
 * bind and clears it on unbind, so a recycled row shows no stale text.
 */
package ru.cyrodor.employee.ui.signingDocs.list.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.core.views.GenericListItem
import ru.cyrodor.employee.ui.signingDocs.list.viewModel.OrgData

internal class OrganizationAbstractItem(
    val data: OrgData
) : AbstractItem<OrganizationAbstractItem.OrganizationViewHolder>() {

    override val layoutRes: Int = R.layout.view_generic_list_item
    override val type: Int = 0

    override fun createView(ctx: Context, parent: ViewGroup?): View = GenericListItem(ctx).setUp()

    /**
     * The cast relies on createView returning a GenericListItem; any other view type would throw a
     * ClassCastException here.
     */
    override fun getViewHolder(v: View): OrganizationViewHolder = OrganizationViewHolder(v as GenericListItem)

    internal class OrganizationViewHolder(private val view: GenericListItem) : FastAdapter.ViewHolder<OrganizationAbstractItem>(view) {

        override fun bindView(
            item: OrganizationAbstractItem,
            payloads: List<Any>
        ) {
            val data = item.data

            with (data) {
                // getTitle is resolved on OrgData inside the with block and needs a Context, which
                // is taken from the row view.
                view.setTitle(getTitle(view.context))
            }
        }

        override fun unbindView(item: OrganizationAbstractItem) {
            view.setTitle(null)
        }
    }
}
