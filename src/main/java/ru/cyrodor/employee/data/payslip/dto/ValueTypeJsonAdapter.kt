/*
 * Lets Moshi read and write ValueType as its raw string, so an unrecognized string becomes UNKNOWN
 * instead of failing.
 */
package ru.cyrodor.employee.data.payslip.dto

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ValueTypeJsonAdapter {

    @ToJson
    fun toJson(type: ValueType): String {
        return type.rawValue
    }

    @FromJson
    fun fromJson(value: String): ValueType {
        return ValueType.from(value)
    }
}
