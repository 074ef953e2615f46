/*
 * Wrapper whose JSON carries the fields data under a result key.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataForFieldsDto(val result: DataForFieldsResultDto)
