/*
 * The section header row in the payslip list, inflated through view binding with 20dp horizontal
 * padding, and showing the title from its data on bind.
 */
package ru.cyrodor.employee.ui.payslip.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.setPaddingHorizontal
import ru.cyrodor.employee.databinding.ListItemHeaderBinding
import ru.cyrodor.employee.ui.payslip.model.PayslipHeaderListItem

class PayslipHeaderBindingItem(
    val data: PayslipHeaderListItem,
) : AbstractBindingItem<ListItemHeaderBinding>() {

    /**
     * PeriodListItemDecoration compares view types against this id, giving header rows a top
     * margin and no bottom divider.
     */
    override val type: Int = R.id.payslip_header_list_item

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ) = ListItemHeaderBinding.inflate(inflater, parent, false)
        .also {
            it.root.setPaddingHorizontal(getDp(20).toInt())
        }

    override fun bindView(binding: ListItemHeaderBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)

        binding.title.setText(data.title)
    }
}
