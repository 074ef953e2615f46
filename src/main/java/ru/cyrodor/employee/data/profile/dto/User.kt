/*
 * Holds a user's profile as parsed from JSON, with display names built once at construction and
 * organization entries grouped by id on each request.
 */
package ru.cyrodor.employee.data.profile.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "name") val name: String,
    @Json(name = "surname") val surname: String,
    @Json(name = "patronymic") val patronymic: String?,
    @Json(name = "phone") val phoneNum: String?,
    @Json(name = "is_phone_matched") val isPhoneMatched: Boolean?,
    @Json(name = "extended_companies") val organizationsData: List<OrganizationData>
) {

    /**
     * A null patronymic becomes empty and trim drops the trailing space, so name "A" with no
     * patronymic gives "A".
     */
    val callName = "$name ${patronymic.orEmpty()}".trim()
    val fullName = "$surname $name ${patronymic.orEmpty()}".trim()
    val commentName = "$name $surname".trim()

    val groupedOrganizations: Map<String, List<OrganizationData>>
        get() {
            // Insertion-ordered map in which ids keep the order of their first appearance and
            // entries sharing an id keep their list order; it is rebuilt on every access.
            val result = mutableMapOf<String, MutableList<OrganizationData>>()
            for (data in organizationsData) {
                if (result.containsKey(data.id)) {
                    result[data.id]!!.add(data)
                } else {
                    result[data.id] = mutableListOf(data)
                }
            }
            return result
        }
}
