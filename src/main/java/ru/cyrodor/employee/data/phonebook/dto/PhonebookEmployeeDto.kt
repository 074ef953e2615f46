/*
 * Describes one phonebook employee as it arrives in JSON. The @Json annotations map snake_case
 * keys such as fio and working_position onto the property names, and Moshi generates the adapter.
 */
package ru.cyrodor.employee.data.phonebook.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDateTime

import ru.cyrodor.employee.core.network.adapters.date.DateString

/**
 * Nullable properties may be null or absent in the JSON; the generated adapter requires all the
 * others, phones included.
 */
@JsonClass(generateAdapter = true)
data class PhonebookEmployeeDto(
    @Json(name = "id") val id: Long,
    @Json(name = "department_id") val departmentId: Long,
    @Json(name = "fio") val fullName: String,
    @Json(name = "working_position") val jobPosition: String?,
    @Json(name = "address") val address: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "photo_url") val photoUrl: String?,
    @Json(name = "is_head_of_department") val isHeadOfDepartment: Boolean,
    @Json(name = "modified_date") @DateString val modifiedDate: LocalDateTime,
    @Json(name = "phones") val phones: List<PhonebookPhoneDto>,
)
