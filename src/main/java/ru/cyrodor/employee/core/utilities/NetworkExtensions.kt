/*
 * Writes a response body to a file and returns that file, adding an extension from the body's MIME
 * type when the name lacks a valid one.
 */
package ru.cyrodor.employee.core.utilities

import android.webkit.MimeTypeMap
import java.io.File
import okhttp3.ResponseBody

fun ResponseBody.saveFileToStorage(inputFile: File): File {
    var file = inputFile
    // If the type maps to no extension, the name is kept unchanged.
    if (!file.name.hasValidExtension()) {
        MimeTypeMap
            .getSingleton()
            .getExtensionFromMimeType(contentType().toString())
            ?.let { extension ->
                file = File(file.parentFile, "${file.nameWithoutExtension}.$extension")
            }
    }
    file.parentFile?.mkdirs()
    file.createNewFile()
    byteStream()
        .use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
    return file
}
