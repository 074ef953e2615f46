/*
 * Wraps an entered value together with a validity flag, one data class per kind of value, so
 * equality covers both flag and value. The false passed to the base constructor is not what
 * isValid returns, since each variant overrides that property with its own argument.
 */
package ru.cyrodor.employee.ui.documents.order.models

import java.time.LocalDate
import ru.cyrodor.employee.core.utilities.helpers.DateConverter
import ru.cyrodor.employee.data.documents.dto.KeyValue

sealed class ValidValue(open val isValid: Boolean = false) {


    data class ValidString(
        override val isValid: Boolean,
        val value: String = "",
    ) : ValidValue(false) {

        override fun getValueString(): String {
            return value
        }
    }

    data class ValidDate(
        override val isValid: Boolean,
        val value: LocalDate? = null,
    ) : ValidValue(false) {

        override fun getValueString(): String {
            return value?.let { DateConverter.formatDate(it) } ?: ""
        }
    }

    /**
     * Does not override getValueString, so it yields the base empty string.
     */
    data class ValidDatePeriod(
        override val isValid: Boolean,
        val value: DatePeriod = DatePeriod(),
    ) : ValidValue(false)

    data class ValidSelector(
        override val isValid: Boolean,
        val value: KeyValue = KeyValue.empty,
    ) : ValidValue(false) {

        override fun getValueString(): String {
            return value.id
        }
    }

    /**
     * ValidDate gives its formatted date or "" when null, and ValidSelector gives the KeyValue id.
     */
    open fun getValueString(): String {
        return ""
    }
}
