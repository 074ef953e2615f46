/*
 * Stores a payslip value as text together with a declared type, and formats it only when asked,
 * parsing numbers just for the types that need them.
 */
package ru.cyrodor.employee.data.payslip.dto

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.cyrodor.employee.domain.common.Currency

@JsonClass(generateAdapter = true)
data class TypedValue(
    @Json(name = "data")
    val value: String,
    @Json(name = "type")
    val type: ValueType = ValueType.UNKNOWN,
) {

    /**
     * This is not a constructor parameter, so equals and copy ignore it, and every instance uses
     * RUB.
     */
    val currency: Currency = Currency.RUB

    private fun tryGetDoubleValue(): Double? {
        return value.toDoubleOrNull()
    }

    private fun tryGetIntValue(): Int? {
        return value.toIntOrNull()
    }

    /**
     * A parse failure gives null. For example, DOUBLE "1500" shows "1500.0", but INTEGER "12.5"
     * shows null.
     */
    fun getDisplayString(context: Context): String? = when (type) {
        ValueType.STRING -> value
        ValueType.DOUBLE -> tryGetDoubleValue()?.toString()
        ValueType.INTEGER -> tryGetIntValue()?.toString()
        ValueType.CURRENCY -> {
            tryGetDoubleValue()?.let { currency.formatted(context, it, true) }
        }
        ValueType.UNKNOWN -> value
    }
}
