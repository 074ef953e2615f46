/*
 * A row that shows a section title in the payslip list.
 */
package ru.cyrodor.employee.ui.payslip.model

import ru.cyrodor.employee.R

data class PayslipHeaderListItem(
    val title: String
): PayslipListItem {
    override val type: Int = R.id.payslip_header_list_item
}
