/*
 * Models a personal document record with six nullable JSON fields and one helper that combines its
 * series and number.
 */
package ru.cyrodor.employee.data.profile.dto.personal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class PersonalDataDocument(
    @Json(name = "doc_serial")
    val series: String?,
    @Json(name = "doc_number")
    val number: String?,
    @Json(name = "doc_date")
    val startDate: LocalDateTime?,
    @Json(name = "doc_end")
    val endDate: LocalDateTime?,
    @Json(name = "doc_who_give")
    val givenBy: String?,
    @Json(name = "doc_departament")
    val departmentCode: String?
) {
    /**
     * Trims each part, drops nulls and joins with one space, so " 45 " and "123" give "45 123";
     * two nulls or two empty strings end as null through ifBlank.
     */
    fun getSeriesAndNum() =
        listOfNotNull(series?.trim(), number?.trim()).joinToString(" ").ifBlank { null }
}
