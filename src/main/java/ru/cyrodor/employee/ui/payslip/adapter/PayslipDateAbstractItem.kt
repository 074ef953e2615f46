/*
 * A FastAdapter row for one payslip date choice, built in code instead of inflated from a layout.
 * createView returns a GenericListItem with 20dp horizontal padding, and getViewHolder casts the
 * view back to that type, so the two must agree. The holder shows the title and a check icon when
 * the date is selected.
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
import ru.cyrodor.employee.ui.payslip.model.PayslipDateListItem

class PayslipDateAbstractItem(
    val data: PayslipDateListItem,
) : AbstractItem<PayslipDateAbstractItem.PayslipDateViewHolder>() {

    /**
     * -1 because no layout is inflated; createView builds the view instead.
     */
    override val layoutRes: Int = -1
    override val type: Int = R.id.payslip_period_list_item

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        return GenericListItem(ctx).also {
            it.setPaddingHorizontal(getDp(20).toInt())
        }
    }

    override fun getViewHolder(v: View) = PayslipDateViewHolder(v as GenericListItem)

    class PayslipDateViewHolder(
        private val view: GenericListItem
    ) : FastAdapter.ViewHolder<PayslipDateAbstractItem>(view) {

        override fun bindView(item: PayslipDateAbstractItem, payloads: List<Any>) {
            with(item.data) {
                view.setTitle(title)
                // The end drawable is set on every bind, either to the check icon or to null, so a
                // recycled view never keeps a stale check.
                view.setEndDrawable(if (isChecked) R.drawable.ic_check else null)
            }
        }

        // Clears the title and chips when the row is recycled; the end drawable is reset by the
        // next bindView.
        override fun unbindView(item: PayslipDateAbstractItem) {
            view.setTitle(null)
            view.setChips(emptyList())
        }
    }
}
