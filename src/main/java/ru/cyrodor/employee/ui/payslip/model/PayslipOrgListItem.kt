/*
 * An organization row in the payslip list, holding the organization and a checked flag.
 */
package ru.cyrodor.employee.ui.payslip.model

import ru.cyrodor.employee.R

class PayslipOrgListItem(
    val orgData: PayslipOrganizationData,
    val isChecked: Boolean = false
): PayslipListItem {
    override val type: Int = R.id.payslip_organization_list_item
}
