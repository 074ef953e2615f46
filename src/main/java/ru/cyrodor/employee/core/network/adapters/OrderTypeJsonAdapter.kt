/*
 * Maps OrderType to its type string and back; an unmatched string, including one differing only in
 * case, becomes UNKNOWN rather than failing.
 */
package ru.cyrodor.employee.core.network.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import ru.cyrodor.employee.data.documents.dto.OrderType

class OrderTypeJsonAdapter {
    @ToJson
    fun toJson(orderType: OrderType): String {
        return orderType.type
    }

    @FromJson
    fun fromJson(orderType: String): OrderType {
        return OrderType.values().firstOrNull { it.type == orderType }
            ?: OrderType.UNKNOWN
    }
}
