/*
 * TextView helpers for clickable text, colour from resources, and hiding blank text. The clickable
 * helpers build a SpannableStringBuilder, attach a span and set LinkMovementMethod, without which
 * the spans would not receive clicks.
 */
package ru.cyrodor.employee.core.utilities.views

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.text.toSpanned
import androidx.core.view.isVisible

import ru.cyrodor.employee.core.utilities.helpers.TextHelper
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat

fun TextView.convertToClickableSpan(onClick: () -> Unit) {
    // The greedy groups make the last brace pair on a line the link: "a {b} c {d}" gives pre "a
    // {b} c " and link "d".
    val regex = Regex(pattern = """(.*)\{(.*)\}(.*)""")
    // If the text has no brace pair, the function returns and leaves the text and the movement
    // method unchanged.
    val (pre, link, post) = regex.find(text)?.destructured ?: return

    val spannable = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick.invoke()
        }
    }

    text = SpannableStringBuilder().apply {
        append(pre)
        append(" ")

        // Recording the length before appending makes the span cover just the link text, exclusive
        // at both ends, so the following spaces stay plain.
        val spanStartIndex = length
        append(link)
        setSpan(spannable, spanStartIndex, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        append(" ")
        append(post)
    }.toSpanned()
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.setClickableText(
    @StringRes strId: Int,
    @ColorRes colorId: Int,
    action: () -> Unit = {},
) {
    val string = resources.getString(strId)
    this.setClickableText(string, colorId, action)
}

fun TextView.setClickableText(
    text: String,
    @ColorRes colorId: Int,
    action: () -> Unit = {},
) {
    val span = TextHelper.getClickableSpan(
        textView = this,
        mainColorRes = colorId,
    ) { action() }
    // The builder starts empty, so the start index is 0 and the span covers the whole text.
    val spannedText = SpannableStringBuilder().apply {
        val spanStartIndex = length
        append(text)
        setSpan(span, spanStartIndex, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }.toSpanned()
    setText(spannedText, TextView.BufferType.SPANNABLE)
    movementMethod = LinkMovementMethod.getInstance()

    highlightColor = Color.TRANSPARENT // Prevent entire text from changing its colour
}

fun TextView.setTextColorRes(@ColorRes color: Int) = setTextColor(
    context.getColorCompat(color)
)

/**
 * Text that is null, empty or only whitespace is still assigned but the view is hidden, which
 * isVisible does by setting it GONE.
 */
fun TextView.setTextAndHideIfBlank(str: String?) {
    text = str
    isVisible = str.isNullOrBlank().not()
}
