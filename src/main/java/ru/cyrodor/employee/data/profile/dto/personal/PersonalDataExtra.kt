/*
 * Holds the department name read from the "departament" JSON key.
 */
package ru.cyrodor.employee.data.profile.dto.personal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalDataExtra(
    @Json(name = "departament") val departmentName: String?,
)
