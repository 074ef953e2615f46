/*
 * Server department record. A null parentId marks a tree root for PhonebookOperationsHelper's
 * nested-set keys, and sync copies name, order and modifiedDate onto stored departments.
 */
package ru.cyrodor.employee.data.phonebook.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import ru.cyrodor.employee.core.network.adapters.date.DateString

@JsonClass(generateAdapter = true)
data class PhonebookDepartmentDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "parent_id")
    val parentId: Long?,
    @Json(name = "name")
    val name: String,
    @Json(name = "order")
    val order: Int,
    @Json(name = "modified_date")
    @DateString
    val modifiedDate: LocalDateTime,
)
