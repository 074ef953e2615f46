/*
 * Builds legal-document URLs from a base URL and assembles consent texts from string-array
 * resources, where chosen segments become touchable or clickable spans made by TextHelper.
 */
package ru.cyrodor.employee.ui.login.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.widget.TextView

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.helpers.TextHelper

object TermsAndCondUtil {

    /**
     * Paths are appended directly, so baseUrl must end with a slash.
     */
    fun getLicenceUrl(baseUrl: String) = "${baseUrl}static/agreement.html"

    fun getPrivacyUrl(baseUrl: String) = "${baseUrl}static/privacy.html"

    fun getPersonalDataUrl(baseUrl: String) = "${baseUrl}static/personal_data.html"

    fun getAdvertisementUrl(baseUrl: String) = "${baseUrl}static/receive_promotional.html"

    fun formatTermsAndCond(
        context: Context,
        onLicenceUrlClick: () -> Unit,
        onPersonalDataUrlClick: () -> Unit,
        onPrivacyUrlClick: () -> Unit,
    ): CharSequence {
        // The array needs at least six items. Items 1, 3 and 5 are linked to the personal-data,
        // licence and privacy callbacks in that order, which differs from the parameter order.
        // Single spaces join the items.
        val terms = context.resources.getStringArray(R.array.terms_and_conditions)
        val spannableStringBuilder = SpannableStringBuilder().apply {
            append(terms[0])
            append(" ")
            TextHelper.getTouchableSpan(context, R.color.green_text, onClickAction = onPersonalDataUrlClick).let { span ->
                val from = length
                append(terms[1])
                setSpan(span, from, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            append(" ")
            append(terms[2])
            append(" ")
            TextHelper.getTouchableSpan(context, R.color.green_text, onClickAction = onLicenceUrlClick).let { span ->
                val from = length
                append(terms[3])
                setSpan(span, from, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            append(" ")
            append(terms[4])
            append(" ")
            TextHelper.getTouchableSpan(context, R.color.green_text, onClickAction = onPrivacyUrlClick).let { span ->
                val from = length
                append(terms[5])
                setSpan(span, from, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        // An immutable copy of the built text, spans included, is returned.
        return SpannedString(spannableStringBuilder)
    }

    fun formatAdvert(textView: TextView): CharSequence {
        // Needs at least three items; only the middle one gets the clickable span, which is built
        // from the TextView passed in.
        val condition = textView.resources.getStringArray(R.array.advertisement_agreement)
        val selectLink = TextHelper.getClickableSpan(textView, R.color.loyal_red)
        val spannableStringBuilder = SpannableStringBuilder().apply {
            append(condition[0])
            append(" ")
            val from = length
            append(condition[1])
            setSpan(selectLink, from, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append(" ")
            append(condition[2])
        }
        return SpannedString(spannableStringBuilder)
    }
}
