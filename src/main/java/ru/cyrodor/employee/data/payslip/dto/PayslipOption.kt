/*
 * Holds a titled payslip value and renders it as "title - value", leaving out whichever part is
 * null. For example, "Bonus" with a value displayed as "1500" gives "Bonus - 1500", and with
 * neither part the result is null. isEmpty ignores ordinal.
 */
package ru.cyrodor.employee.data.payslip.dto

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayslipOption(
    @Json(name = "title")
    val title: String?,
    @Json(name = "value")
    val typedValue: TypedValue?,
    @Json(name = "ordinal")
    val ordinal: Int? = null,
) {
    fun getDisplayString(context: Context): String? {
        return listOfNotNull(
            title,
            typedValue?.getDisplayString(context),
        )
            .joinToString(" - ")
            .ifEmpty { null }
    }

    val isEmpty: Boolean
        get() {
            return title == null && typedValue == null
        }
}
