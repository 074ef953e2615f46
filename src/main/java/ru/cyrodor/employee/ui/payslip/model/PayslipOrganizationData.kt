/*
 * Identifies an organization by id and optional name, and supplies a name to display.
 */
package ru.cyrodor.employee.ui.payslip.model

import android.content.Context

import ru.cyrodor.employee.R

data class PayslipOrganizationData(
    val id: String,
    val name: String?
){
    fun getOrganizationName(context: Context): String{
        // A null, empty or whitespace-only name falls back to a localized placeholder string.
        return if(!name.isNullOrBlank()) name else {
            context.getString(R.string.payslip_organization_no_name)
        }
    }
}
