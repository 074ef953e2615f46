/*
 * A period row in the payslip list, carrying its payslip and a checked flag.
 */
package ru.cyrodor.employee.ui.payslip.model

import ru.cyrodor.employee.R

class PayslipDateListItem(
    val payslipInfo: PayslipBasicInfo,
    val isChecked: Boolean = false
): PayslipListItem {
    override val type: Int = R.id.payslip_period_list_item

    val title: String

    /**
     * The title is set once here: the month name, then a space, then the year.
     */
    init {
        this.title = payslipInfo.period.getDisplayString()
    }
}
