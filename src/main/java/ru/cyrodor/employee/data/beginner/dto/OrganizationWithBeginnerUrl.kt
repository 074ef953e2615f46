/*
 * Moshi-mapped pair of an organization name ("company") and its link ("novice_link").
 */
package ru.cyrodor.employee.data.beginner.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrganizationWithBeginnerUrl(
    @Json(name = "company")
    val organizationName: String,
    @Json(name = "novice_link")
    val url: String
) {
    companion object {
        /**
         * Creates an entry holding only the name, with url set to an empty string.
         */
        fun fromName(name: String): OrganizationWithBeginnerUrl = OrganizationWithBeginnerUrl(name, "")
    }
}
