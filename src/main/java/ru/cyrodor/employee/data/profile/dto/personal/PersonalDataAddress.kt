/*
 * Holds one address as read from JSON, with every field nullable so an absent or null key simply
 * leaves its field null. The two registration dates carry the DateString qualifier, so they are
 * read and written by whatever adapter is registered for that qualifier rather than a plain
 * LocalDateTime adapter. PersonalDataAddressJsonAdapter does the actual reading and writing.
 */
package ru.cyrodor.employee.data.profile.dto.personal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDateTime

import ru.cyrodor.employee.core.network.adapters.date.DateString

@JsonClass(generateAdapter = true)
data class PersonalDataAddress(
    @Json(name = "address_type_human")
    val type: String?,

    @Json(name = "country")
    val country: String?,

    @Json(name = "region")
    val region: String?,

    @Json(name = "index")
    val index: String?,

    @Json(name = "area")
    val area: String?,

    @Json(name = "town")
    val town: String?,

    @Json(name = "street")
    val street: String?,

    @Json(name = "structure")
    val structure: String?,

    @Json(name = "korpus")
    val korpus: String?,

    @Json(name = "house")
    val house: String?,

    @Json(name = "flat")
    val flat: String?,

    @DateString
    @Json(name = "date_registr")
    val registrationStart: LocalDateTime?,

    @DateString
    @Json(name = "date_registr_end")
    val registrationEnd: LocalDateTime?,

    @Json(name = "default")
    val isDefault: Boolean?
)
