/*
 * One contact from JSON: a nullable kind and a nullable value.
 */
package ru.cyrodor.employee.data.profile.dto.personal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalDataContact(
    @Json(name = "contact_protocol")
    val type: ContactType?,

    @Json(name = "value")
    val value: String?
) {
    /**
     * True only if the kind is null and the value is null or blank.
     */
    val isMissingData: Boolean
        get() = type == null && value.isNullOrBlank()
}
