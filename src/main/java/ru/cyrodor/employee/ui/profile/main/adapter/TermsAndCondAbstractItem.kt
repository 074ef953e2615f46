/*
 * Shows one terms-and-conditions entry as a GenericListItem in a FastAdapter list, building the
 * view in code and taking its title from a string resource.
 */
package ru.cyrodor.employee.ui.profile.main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.setPaddingHorizontal
import ru.cyrodor.employee.ui.core.views.GenericListItem
import ru.cyrodor.employee.ui.profile.main.model.TermsAndCondListItem

class TermsAndCondAbstractItem(
    val data: TermsAndCondListItem
) : AbstractItem<TermsAndCondAbstractItem.TermsAndCondViewHolder>() {

    override val type = 0
    override val layoutRes = R.layout.view_generic_list_item

    /**
     * The view is built here with 20dp horizontal padding instead of being inflated from
     * layoutRes.
     */
    override fun createView(ctx: Context, parent: ViewGroup?): View {
        return GenericListItem(context = ctx).apply {
            setPaddingHorizontal(getDp(20).toInt())
        }
    }

    /**
     * The cast holds because createView always returns a GenericListItem.
     */
    override fun getViewHolder(v: View) = TermsAndCondViewHolder(v as GenericListItem)

    class TermsAndCondViewHolder(val view: GenericListItem) : FastAdapter.ViewHolder<TermsAndCondAbstractItem>(view) {

        override fun bindView(item: TermsAndCondAbstractItem, payloads: List<Any>) {
            // titleId is looked up against the row's context on every bind.
            view.setTitle(view.context.getString(item.data.titleId))
        }

        override fun unbindView(item: TermsAndCondAbstractItem) {
            with(view) {
                // Clearing the title means a recycled row shows no stale title before it is bound
                // again.
                setTitle(null)
            }
        }
    }
}
