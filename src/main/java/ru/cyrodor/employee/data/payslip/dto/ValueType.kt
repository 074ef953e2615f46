/*
 * Maps the raw type strings from JSON to enum constants, and any string it does not recognize
 * becomes UNKNOWN.
 */
package ru.cyrodor.employee.data.payslip.dto

enum class ValueType(val rawValue: String) {
    DOUBLE("double"),
    INTEGER("integer"),
    STRING("str"),
    CURRENCY("currency"),
    UNKNOWN("unknown");

    companion object {
        fun from(rawValue: String): ValueType {
            return entries.findLast { it.rawValue == rawValue } ?: UNKNOWN
        }
    }
}
