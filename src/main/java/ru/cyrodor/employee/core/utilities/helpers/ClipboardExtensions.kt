/*
 * Puts text on the system clipboard as a plain-text clip labelled with that same text.
 */
package ru.cyrodor.employee.core.utilities.helpers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}
