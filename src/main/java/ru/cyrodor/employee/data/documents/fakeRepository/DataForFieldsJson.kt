/*
 * Pairs an order type string with the field data loaded from JSON for that type.
 */
package ru.cyrodor.employee.data.documents.fakeRepository

import com.squareup.moshi.JsonClass

import ru.cyrodor.employee.data.documents.dto.DataForFieldsResultDto

@JsonClass(generateAdapter = true)
data class DataForFieldsJson(val type: String, val data: DataForFieldsResultDto)
