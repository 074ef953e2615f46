/*
 * Holds the specification groups of a document response. Only place_to_receive is required, while
 * the other lists and the two LocalDateTime dates may be null.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class Specifications(
	@Json(name = "company") val company: List<KeyValue>?,
	@Json(name = "place_to_receive") val receivePlace: List<KeyValue>,
	@Json(name = "year_start") val startYear: List<KeyValue>?,
	@Json(name = "year_end") val endYear: List<KeyValue>?,
	@Json(name = "date_start") val startDate: LocalDateTime?,
	@Json(name = "date_end") val endDate: LocalDateTime?,
	@Json(name = "place_of_presentation") val placeOfPresentation: List<KeyValue>?,
)
