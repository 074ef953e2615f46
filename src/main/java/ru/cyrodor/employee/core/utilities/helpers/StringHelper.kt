/*
 * Builds full URLs from a domain and a relative path, and checks that a filename ends in a
 * non-blank extension.
 */
package ru.cyrodor.employee.core.utilities.helpers

import android.webkit.URLUtil

object StringHelper {
    fun getFullUrl(domain: String, path: String) = when {
        // For example, "a.ru/" and "/x" give "a.ru/x".
        !URLUtil.isValidUrl(path) -> "${domain.removeSuffix("/")}/${path.removePrefix("/")}"
        else -> path
    }

    fun checkIfValidFilename(filename: String): Boolean {
        val filenameSplit = filename.split(".")
        return when {
            // "report." fails, while "a.b.pdf" passes.
            filenameSplit.size <= 1 || filenameSplit.last().isBlank() -> false
            else -> true
        }
    }
}
