/*
 * Reads a whole asset file as text, returning null if opening or reading throws.
 */
package ru.cyrodor.employee.core.utilities.helpers

import android.content.Context

fun Context.readFromAssets(filename: String): String? {
    return try {
        assets.open(filename).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }
}
