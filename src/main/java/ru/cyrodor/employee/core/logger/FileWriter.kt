/*
 * Wraps one file under the app's private files directory, creating it on construction and
 * recreating it empty on clear. Lines are appended with a guaranteed trailing newline, and the
 * whole file can be read back as text.
 */
package ru.cyrodor.employee.core.logger

import android.content.Context
import java.io.File
import java.io.IOException
import kotlin.Throws

class FileWriter(private val filePath: String, context: Context) {

    val file: File by lazy {
        File(context.filesDir, filePath)
    }

    init {
        createFile()
    }

    fun clearFile() {
        deleteFile()
        createFile()
    }

    fun deleteFile() {
        file.delete()
    }

    @Throws(IOException::class)
    fun writeLine(message: String) {
        // A message that already ends in "\n" is kept as it is, so "a\n" and "a" each write
        // exactly one line.
        val message =
            if (message.endsWith("\n")) message else "$message\n"

        file.appendText(message)
    }

    @Throws(IOException::class)
    fun read(): String {
        return file.readText()
    }

    private fun createFile() {
        if (file.exists()) return
        // Creation errors are ignored, so a failure surfaces later, when read throws IOException.
        try {
            file.createNewFile()
        } catch (ex: Exception) {
        }
    }

    companion object {
        private const val TAG = "fileWriter"
    }
}
