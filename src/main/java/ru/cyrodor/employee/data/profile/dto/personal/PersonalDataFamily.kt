/*
 * Models one relative from personal data JSON: relation type, full name, birth date and two
 * nullable flags, with the birth date read through the DateString-qualified LocalDateTime adapter
 * rather than the plain one.
 */
package ru.cyrodor.employee.data.profile.dto.personal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDateTime

import ru.cyrodor.employee.core.network.adapters.date.DateString

@JsonClass(generateAdapter = true)
data class PersonalDataFamily(
    @Json(name = "relative")
    val relativeType: String?,
    @Json(name = "last_name")
    val lastName: String?,
    @Json(name = "first_name")
    val firstName: String?,
    @Json(name = "middle_name")
    val patronymic: String?,
    @Json(name = "birthdate")
    @DateString
    val birthDate: LocalDateTime?,
    @Json(name = "invalid")
    val isInvalid: Boolean?,
    @Json(name = "dependant")
    val isDependant: Boolean?,
)
