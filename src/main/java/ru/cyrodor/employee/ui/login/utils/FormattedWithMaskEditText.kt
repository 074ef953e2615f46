/*
 * Puts the input position just after the last digit, so trailing mask or hint characters are not
 * counted; "03.12.YYYY" gives 5.
 */
package ru.cyrodor.employee.ui.login.utils

import android.content.Context
import android.util.AttributeSet

class FormattedWithMaskEditText(context: Context, attributes: AttributeSet) :
    FormattedEditText(context, attributes) {

    override fun getSelectionPosInInput(editedText: String): Int {
        if (editedText.isEmpty()) return 0
        var pos = editedText.length - 1
        while (pos >= 0) {
            if (editedText[pos].isDigit()) return pos + 1
            --pos
        }
        return 0
    }
}
