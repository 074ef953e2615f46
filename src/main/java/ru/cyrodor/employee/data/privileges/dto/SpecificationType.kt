package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.Json

/**
 * The kind of an order specification. BENEFIT_TYPE marks the privilege type chooser.
 */
enum class SpecificationType {
    @Json(name = "benefit_type")
    BENEFIT_TYPE,

    @Json(name = "phone")
    PHONE,
}
