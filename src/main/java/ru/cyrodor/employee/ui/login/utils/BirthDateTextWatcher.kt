/*
 * Formats a birth-date field as the user types. Entered digits fill the placeholder positions of a
 * format string, and separators are copied in. The unfilled rest of the format is shown in a hint
 * colour. It stores the intended caret position in FormattedEditText before each rewrite, and it
 * detaches while rewriting so its own setText does not re-enter afterTextChanged.
 */
package ru.cyrodor.employee.ui.login.utils

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan

import kotlin.math.min

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat

class BirthDateTextWatcher(
    private val editText: FormattedEditText,
    private val birthDateFormat: String,
    private val birthDateFormatTemplate: String,
) :
    TextWatcher {

    private var prevValue = ""
    private val hintColor = editText.context.getColorCompat(R.color.form_helper_text)
    private val userArray = birthDateFormat.toList()
    private val resultArray = mutableListOf<Char>()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //do noting
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        //do noting
    }

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        resultArray.clear()
        var userArrayIndex = 0
        var digitIndex = 0
        // Digits come from the whole current text, so grey hint characters and separators are
        // dropped and only entered digits count.
        val digitArray = editText.text.toString().filter { it.isDigit() }
        // Example: format DD.MM.YYYY with template DMY and digits 0312 gives the filled part
        // "03.12." of size 6, because a separator after the last digit is copied before the loop
        // stops. The tail YYYY is then appended in the hint colour.
        for (char in birthDateFormat) {
            if (!birthDateFormatTemplate.contains(char)) {
                resultArray.add(userArray[userArrayIndex])
                userArrayIndex++
                continue
            }

            // stop at the first template position without an entered digit
            if (digitIndex >= digitArray.length) break
            if (userArrayIndex < userArray.size) resultArray.add(digitArray[digitIndex])
            digitIndex++
            userArrayIndex++
        }
        val resultText = SpannableStringBuilder().apply {
            append(resultArray.joinToString(""))
            val colorSpanText = ForegroundColorSpan(hintColor)
            val from = length
            append(birthDateFormat.drop(resultArray.size))
            setSpan(colorSpanText, from, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val resultSpannableString = SpannedString(resultText)
        // Nothing to rewrite, so only the caret position after the filled part is recorded.
        if (editText.text.toString() == resultSpannableString.toString()) {
            editText.storeFormattedSelection(resultArray.size, resultArray.size)

        } else if (prevValue == resultSpannableString.toString()) {
            setTextWithSelection(
                resultSpannableString,
                min(editText.selectionStart, resultArray.size),
                min(editText.selectionEnd, resultArray.size)
            )

        } else {
            setTextWithSelection(
                resultSpannableString,
                resultArray.size,
                resultArray.size
            )
        }

        prevValue = editText.text.toString()
    }

    private fun setTextWithSelection(
        resultSpannableString: SpannedString,
        selectionStart: Int,
        selectionEnd: Int
    ) {
        // Detached first so setText does not trigger this watcher again, and the selection is
        // stored before setText so onSelectionChanged already sees it.
        editText.removeTextChangedListener(this)
        editText.storeFormattedSelection(selectionStart, selectionEnd)
        editText.setText(resultSpannableString)
        editText.setSelection(selectionStart, selectionEnd)
        editText.addTextChangedListener(this)
    }
}
