/*
 * Adds a TextWatcher to an EditText that forwards only onTextChanged to the given action; the
 * other two callbacks do nothing.
 */
package ru.cyrodor.employee.core.utilities.views

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.onTextChanged(action: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit): TextWatcher {
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            action.invoke(s, start, before, count)
        }
    }
    addTextChangedListener(textWatcher)
    // Returning the watcher lets the caller detach it later with removeTextChangedListener.
    return textWatcher
}
