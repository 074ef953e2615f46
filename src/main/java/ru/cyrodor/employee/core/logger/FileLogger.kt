/*
 * Contract for a file-backed log that covers setup, appending text, reading it all back and
 * clearing.
 */
package ru.cyrodor.employee.core.logger

import java.io.File

interface FileLogger {

    val file: File?

    val allText: String?

    fun initialize()

    fun log(text: String, withThreadId: Boolean = false)

    fun clearFile()
}
