package ru.cyrodor.employee.data.signingDocs.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * JSON must carry non-null id and file_path. The other two keys may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class SigningDocumentAttachment(
    /**
     * An ID of a document.
     */
    @Json(name = "id")
    val id: String,

    /**
     * A file name
     */
    @Json(name = "file_name")
    val fileName: String?,

    /**
     * A path to a file.
     */
    @Json(name = "file_path")
    val filePath: String,

    /**
     * A date of the creation of a file.
     */
    @Json(name = "create_date")
    val createDate: LocalDateTime?,
)
