/*
 * Gender values handled by Moshi's built-in enum adapter.
 */
package ru.cyrodor.employee.data.auth.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Gender(val rawValue: String) {
    NONE("none"),
    @Json(name = "male")
    MALE("male"),
    @Json(name = "female")
    FEMALE("female");
}
