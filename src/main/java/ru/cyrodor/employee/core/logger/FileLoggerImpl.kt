/*
 * Satisfies FileLogger without doing anything: it exposes no file or text, and every call returns
 * at once.
 */
package ru.cyrodor.employee.core.logger

import android.content.Context
import java.io.File

class FileLoggerImpl(val context: Context) : FileLogger {
    override val file: File?
        get() = null

    override val allText: String?
        get() = null

    override fun initialize() {
    }

    override fun log(text: String, withThreadId: Boolean) {
        // nothing to do
    }

    override fun clearFile() {
        // nothing to do
    }
}
