/*
 * An edit text that remembers a caret position chosen by its formatting logic and pulls the caret
 * back to it when a selection change lands on the input position, which subclasses define through
 * getSelectionPosInInput. Callers must first call storeFormattedSelection or setFormattedText.
 * Until then, selection changes pass through unchanged.
 */
package ru.cyrodor.employee.ui.login.utils

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

open class FormattedEditText(context: Context, attributed: AttributeSet) :
    AppCompatEditText(context, attributed) {
    private var formattedSelectionStart: Int? = null
    private var formattedSelectionEnd: Int? = null

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val text = text?.toString()
        val formattedStart = this.formattedSelectionStart
        val formattedEnd = this.formattedSelectionEnd
        if (text == null || formattedStart == null || formattedEnd == null) {
            super.onSelectionChanged(selStart, selEnd)
            return
        }

        if (selStart != formattedStart || selEnd != formattedEnd) {
            val userSelectionStart = getSelectionPosInInput(text)

            // The range holds a single value, so this is an equality test. With the base method,
            // it fires when the text length equals the stored start.
            if (userSelectionStart in formattedStart..formattedStart) {
                setSelection(formattedStart, formattedStart)
                return
            }
        }

        super.onSelectionChanged(selStart, selEnd)
    }

    open fun getSelectionPosInInput(editedText: String): Int {
        return editedText.length
    }

    fun setFormattedText(text: String?) {
        super.setText(text)
        if (text != null) {
            val length = text.length
            storeFormattedSelection(length, length)
            setSelection(length, length)
        }
    }

    fun storeFormattedSelection(selectionStart: Int, selectionEnd: Int) {
        this.formattedSelectionStart = selectionStart
        this.formattedSelectionEnd = selectionEnd
    }
}
