/*
 * Moshi model of a rating criterion, whose JSON name field becomes text.
 */
package ru.cyrodor.employee.data.feedback.dto.hotline

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotlineRatingCriteria(
	@Json(name = "id")
	val id: Int,
	@Json(name = "name")
	val text: String,
)
