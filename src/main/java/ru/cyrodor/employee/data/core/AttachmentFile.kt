/*
 * A file chosen for upload, given as a URI and a filename.
 */
package ru.cyrodor.employee.data.core

import android.net.Uri

interface AttachmentFile {
    val uri: Uri
    val filename: String
}
