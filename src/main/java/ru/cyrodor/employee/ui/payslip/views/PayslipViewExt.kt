/*
 * setTypedValue picks text by the value's type and sends currency strings to setFormattedCurrency,
 * which dims part of the amount.
 */
package ru.cyrodor.employee.ui.payslip.views

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import ru.cyrodor.employee.data.payslip.dto.TypedValue
import ru.cyrodor.employee.data.payslip.dto.ValueType

fun TextView.setFormattedCurrency(currencyAmount: CharSequence) {
    val curTextColor = this.currentTextColor
    // Reads the colour at call time, so it must be set first, as setData does through
    // setCardStyle.
    val alphaColor = ColorUtils.setAlphaComponent(curTextColor, 100)
    val spannable = SpannableString(currencyAmount)
    // Dims indices length-5 up to length-2 exclusive: for 10 characters, indices 5 to 7. Under
    // five characters the start is negative and setSpan throws.
    spannable.setSpan(
        ForegroundColorSpan(alphaColor),
        spannable.length - 5, spannable.length - 2,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    text = spannable
}

fun TextView.setTypedValue(typedValue: TypedValue?) {
    val formattedValue = typedValue?.getDisplayString(context)

    fun formatByType(type: ValueType?) {
        when (type) {
            null -> text = null
            ValueType.STRING,
            ValueType.INTEGER,
            ValueType.DOUBLE,
            ValueType.UNKNOWN,
            -> text = formattedValue ?: typedValue?.value
            ValueType.CURRENCY -> if (formattedValue != null) {
                setFormattedCurrency(formattedValue)
            } else {
                text = typedValue?.value
            }
            else -> Unit
        }
    }

    formatByType(typedValue?.type)
}
