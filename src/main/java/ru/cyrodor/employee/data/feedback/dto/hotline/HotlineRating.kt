/*
 * Moshi model of one hotline rating: a score, an optional comment and a criterion id, sent as
 * evaluate_id.
 */
package ru.cyrodor.employee.data.feedback.dto.hotline

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotlineRating(
	@Json(name = "rate")
	val rate: Int,
	@Json(name = "comment")
	val comment: String?,
	@Json(name = "evaluate_id")
	val criteriaId: Int
)
