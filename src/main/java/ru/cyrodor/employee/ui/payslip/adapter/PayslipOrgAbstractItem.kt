/*
 * A FastAdapter row for one organization choice in the payslip screen, built in code as a
 * GenericListItem with 20dp horizontal padding. getViewHolder casts the created view back to
 * GenericListItem for its holder. The holder shows the organization name and a check icon when the
 * organization is selected.
 */
package ru.cyrodor.employee.ui.payslip.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.setPaddingHorizontal
import ru.cyrodor.employee.ui.core.views.GenericListItem
import ru.cyrodor.employee.ui.payslip.model.PayslipOrgListItem

class PayslipOrgAbstractItem(
    val data: PayslipOrgListItem,
) : AbstractItem<PayslipOrgAbstractItem.PayslipOrgViewHolder>() {

    override val layoutRes: Int = -1
    override val type: Int = R.id.payslip_organization_list_item

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        return GenericListItem(ctx).also {
            it.setPaddingHorizontal(getDp(20).toInt())
        }
    }

    override fun getViewHolder(v: View) = PayslipOrgViewHolder(v as GenericListItem)

    class PayslipOrgViewHolder(
        private val view: GenericListItem
    ) : FastAdapter.ViewHolder<PayslipOrgAbstractItem>(view) {

        override fun bindView(item: PayslipOrgAbstractItem, payloads: List<Any>) {
            with(item.data) {
                // The name is resolved with the row view's own context.
                view.setTitle(orgData.getOrganizationName(view.context))
                view.setEndDrawable(if (isChecked) R.drawable.ic_check else null)
            }
        }

        // Only the title is cleared here, because bindView always sets the end drawable again.
        override fun unbindView(item: PayslipOrgAbstractItem) {
            view.setTitle(null)
        }
    }
}
