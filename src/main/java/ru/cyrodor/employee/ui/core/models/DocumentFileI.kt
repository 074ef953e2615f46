/*
 * Contract for a file with an id, optional extension and context-built filename.
 */
package ru.cyrodor.employee.ui.core.models

import android.content.Context

interface DocumentFileI {
    val fileId: String
    val extension: String?
    fun getFilename(context: Context): String
}
