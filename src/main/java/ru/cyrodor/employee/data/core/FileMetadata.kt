/*
 * Bundles an attachment's URI and filename with the media type that the content resolver reports
 * for that URI.
 */
package ru.cyrodor.employee.data.core

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

data class FileMetadata(
    val uri: Uri,
    val filename: String,
    val mediaType: MediaType
) {
    companion object {
        /**
         * When the resolver reports no type for the URI, the media type falls back to
         * multipart/form-data instead of failing.
         */
        fun fromFile(
            attachmentFile: AttachmentFile,
            contentResolver: ContentResolver
        ) = FileMetadata(
            uri = attachmentFile.uri,
            filename = attachmentFile.filename,
            mediaType = contentResolver.getType(attachmentFile.uri)?.toMediaType()
                ?: "multipart/form-data".toMediaType()
        )
    }
}
