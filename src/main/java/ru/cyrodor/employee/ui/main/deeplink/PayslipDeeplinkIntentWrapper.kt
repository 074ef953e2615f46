/*
 * Recognizes payslip links and pulls the payslip id out of them. A payslip link is http or https
 * on a known host, with the path /app/payslip plus an optional alphanumeric segment. The intent
 * check also requires ACTION_VIEW.
 */
package ru.cyrodor.employee.ui.main.deeplink

import android.content.Intent
import android.net.Uri

import ru.cyrodor.employee.core.analytics.DeepLinkProcessedType

class PayslipDeeplinkIntentWrapper(intent: Intent) : DeeplinkIntentWrapper(intent) {

    /**
     * Takes the last capture group, which is the optional segment. For .../app/payslip/abc123 this
     * gives "/abc123" and then "abc123". With no segment, or only a trailing slash, the result is
     * empty and null is returned.
     */
    fun getPayslipId(): String? = intent
        .data
        ?.toString()
        ?.let { pattern.find(it) }
        ?.groupValues
        ?.lastOrNull()
        ?.removePrefix("/")
        ?.takeIf { it.isNotBlank() }

    override val typeForAnalytics: DeepLinkProcessedType = DeepLinkProcessedType.PAYSLIP

    companion object {
        private val pattern: Regex by lazy(LazyThreadSafetyMode.NONE) {
            val uriList = DeeplinkIntentWrapper.deeplinkHosts.joinToString("|")
            val regex = "^(http|https)://($uriList)/app/payslip(/[a-zA-Z0-9]*)?$"
            regex.toRegex()
        }

        fun Intent.isPayslipDeeplink(): Boolean {
            return action == Intent.ACTION_VIEW && data.matchesPattern()
        }

        fun Uri.isPayslipDeeplink(): Boolean {
            return this.matchesPattern()
        }

        private fun Uri?.matchesPattern(): Boolean {
            // A null URI counts as no match. The pattern is anchored with ^ and $, so
            // containsMatchIn still needs the whole string to match.
            return this?.let { pattern.containsMatchIn(it.toString()) } == true
        }
    }
}
