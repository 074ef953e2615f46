/*
 * Holds three required, non-null JSON strings: id, value_type and value.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderSpecification(
    @Json(name = "id")
    val id: String,
    @Json(name = "value_type")
    val valueType: String,
    @Json(name = "value")
    val value: String,
)
