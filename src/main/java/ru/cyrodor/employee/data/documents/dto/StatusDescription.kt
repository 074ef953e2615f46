/*
 * Status text pair: an optional title and a required message.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusDescription(
    val title: String?,
    val message: String
)
