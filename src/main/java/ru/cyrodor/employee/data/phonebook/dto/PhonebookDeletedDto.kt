/*
 * Server payload entry naming a removed record by id, with its modification time read through the
 * DateString-qualified adapter.
 */
package ru.cyrodor.employee.data.phonebook.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import ru.cyrodor.employee.core.network.adapters.date.DateString

@JsonClass(generateAdapter = true)
data class PhonebookDeletedDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "modified_date")
    @DateString
    val modifiedDate: LocalDateTime,
)
