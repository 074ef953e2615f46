/*
 * Extension helpers on String for UI text and files: suffix trimming, URI parsing, extension
 * checks against the platform MIME map, case changes, digit filtering, HTML rendering, phone
 * formatting and swapping line-break points for non-breaking look-alikes. Each returns a new value
 * and they share no state beyond the three character pairs below.
 */
package ru.cyrodor.employee.core.utilities

import android.net.Uri
import android.os.Build
import android.telephony.PhoneNumberUtils
import android.text.Html
import android.text.Spanned
import android.webkit.MimeTypeMap

import java.util.Locale

/**
 * Each pair holds the ordinary character at index 0 and its non-breaking replacement at index 1,
 * and makeNonLineBreakable relies on that order.
 */
private val dash = charArrayOf('-', '\u2011') // non-breakable dash
private val space = charArrayOf(' ', '\u00A0') // non-breakable space
private val slash = charArrayOf('/', '\u2215') // non-breakable slash (slash-like char)

/**
 * Получить последние [n] символов указанной строки (включая весь текст, если его длина меньше [n])
 */
fun String.suffix(n: Int): CharSequence = if (length <= n) this else this.subSequence(this.length - n, this.length)

fun String.tryParseToUri(): Uri? {
    return try {
        Uri.parse(this)
    } catch (e: Exception) {
        null
    }
}

fun String.hasValidExtension(): Boolean {
    // Only the part after the last dot is checked, so "report.final.PDF" is looked up as "pdf". A
    // name with no dot gives one part and returns false.
    val ext = split('.')
    if (ext.size > 1) {
        val extLast = ext.last().lowercase()
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extLast.trim())
        if (type != null) {
            return true
        }
    }

    return false
}

fun String.firstCharCapitalize() =
    if (this.isNotEmpty()) this[0].titlecase() + this.substring(1) else this

fun String.firstCharDecapitalize() =
    if (this.isNotEmpty()) this[0].lowercase() + this.substring(1) else this

fun String.onlyDigits(): String {
    return fold(StringBuilder()) { sb, c -> if (c.isDigit()) sb.append(c) else sb }.toString()
}

fun String.toHtmlString(): Spanned {
    // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the single-argument
    // form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}

/**
 * normalizeNumber first strips separators. If formatNumber returns null for the locale's country,
 * the input is returned unchanged.
 */
fun String.formatPhoneNum(
    locale: Locale = Locale.getDefault()
): String = PhoneNumberUtils.formatNumber(
    PhoneNumberUtils.normalizeNumber(this),
    locale.country
) ?: this

fun String.makeNonLineBreakable(): String = replace(dash[0], dash[1])
    .replace(space[0], space[1])
    .replace(slash[0], slash[1]) // non-breakable slash (slash-like char)
