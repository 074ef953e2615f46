/*
 * Holds one phone entry. phone_type and number are required, while code and additional_number may
 * be null.
 */
package ru.cyrodor.employee.data.phonebook.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
data class PhonebookPhoneDto(
    @Json(name = "phone_type")
    val phoneType: String,
    @Json(name = "code")
    val code: String?,
    @Json(name = "number")
    val number: String,
    @Json(name = "additional_number")
    val additionalNumber: String?
)
