/*
 * Holds one payslip's id, period and organization, builds itself from a list DTO, and serves as a
 * picker entry whose title is the period text.
 */
package ru.cyrodor.employee.ui.payslip.model

import android.content.Context

import ru.cyrodor.employee.ui.core.models.PickerButtonItem

data class PayslipBasicInfo(
    val payslipId: String,
    val period: PayslipPeriodData,
    val org: PayslipOrganizationData
): PickerButtonItem {
    override fun getTitle(context: Context): String {
        // The comma delimiter puts the year after "<Month>, ", unlike the list row, which uses no
        // delimiter.
        return period.getDisplayString(",")
    }

    companion object{
        /**
         * Throws NullPointerException when the DTO has no periodYearMonth.
         */
        fun from(dto: ru.cyrodor.employee.data.payslip.dto.PayslipListItem): PayslipBasicInfo{
            return PayslipBasicInfo(
                dto.id,
                PayslipPeriodData(dto.periodYearMonth!!),
                PayslipOrganizationData(dto.organizationId, dto.organizationName)
            )
        }
    }
}
