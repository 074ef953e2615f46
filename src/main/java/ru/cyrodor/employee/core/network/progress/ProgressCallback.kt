/*
 * Receives upload progress as bytes written so far and the total expected.
 */
package ru.cyrodor.employee.core.network.progress

fun interface ProgressCallback {
    fun onProgress(bytesUploaded: Long, totalBytes: Long)
}
