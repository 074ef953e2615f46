/*
 * Pairs each contact kind with its exact JSON string; from returns the matching entry, or null for
 * any unknown or differently cased string.
 */
package ru.cyrodor.employee.data.profile.dto.personal

import com.squareup.moshi.Json

enum class ContactType(val rawValue: String) {
    @Json(name = "Phone")
    PHONE("Phone"),

    @Json(name = "eMail")
    EMAIL("eMail");

    companion object {
        fun from(rawValue: String): ContactType? {
            return entries.firstOrNull { it.rawValue == rawValue }
        }
    }
}
