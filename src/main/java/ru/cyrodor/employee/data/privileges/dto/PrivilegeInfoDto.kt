/*
 * Describes one privilege record as received in JSON, with each property bound to a snake_case
 * key; every field is required and non-null except the nullable benefiTypeId.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With adapter generation on, Moshi uses PrivilegeInfoDtoJsonAdapter for this class instead of
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class PrivilegeInfoDto(
    @Json(name = "id") val id: Int,
    @Json(name = "group_ids") val groupIds: List<Int>,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "amount_or_days") val amountOrDays: String,
    @Json(name = "time_limits_type") val timeLimitsType: String,
    @Json(name = "contacts") val contacts: String,
    @Json(name = "restrictions") val restrictions: List<String>,
    @Json(name = "how_to_get") val howToGet: String,
    @Json(name = "links_to_kss") val linksToKss: String,
    @Json(name = "creatio_benefit_id") val benefiTypeId: String?
)
