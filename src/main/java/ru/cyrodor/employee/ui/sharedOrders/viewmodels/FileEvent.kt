/*
 * Tracks one OrderDocumentFile as idle, loading or ready to open with a Uri and optional MIME
 * type; every case exposes it as fileInfo.
 */
package ru.cyrodor.employee.ui.sharedOrders.viewmodels

import android.net.Uri

import ru.cyrodor.employee.ui.sharedOrders.model.OrderDocumentFile

sealed class FileEvent(
    val fileInfo: OrderDocumentFile
) {
    class Idle(documentFile: OrderDocumentFile) : FileEvent(documentFile)
    class Loading(documentFile: OrderDocumentFile) : FileEvent(documentFile)
    data class OpenFile(
        val uri: Uri,
        val mimeType: String?,
        val documentFile: OrderDocumentFile
    ) : FileEvent(documentFile)
}
