/*
 * Maps five JSON keys for use with PrivilegePrepareOrderJsonAdapter. subject, description and
 * specifications are required, name may be null, and required_documents_info becomes the nullable
 * requirementsByType.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivilegePrepareOrder(
    @Json(name = "name")
    val name: String?,
    @Json(name = "subject")
    val subject: String,
    @Json(name = "description")
    val description: String,
    @Json(name = "specifications")
    val specifications: List<SpecificationData>,
    @Json(name = "required_documents_info")
    val requirementsByType: List<PrivilegeRequiredDocumentDto>?
)
