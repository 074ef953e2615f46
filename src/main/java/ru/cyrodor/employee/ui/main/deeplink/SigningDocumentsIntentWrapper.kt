/*
 * Recognizes document-signing links with the path /app/signing_docs and an optional alphanumeric
 * segment, and extracts the document id from that segment. The intent check also requires
 * ACTION_VIEW, while the Uri check tests only the pattern.
 */
package ru.cyrodor.employee.ui.main.deeplink

import android.content.Intent
import android.net.Uri

import ru.cyrodor.employee.core.analytics.DeepLinkProcessedType

class SigningDocumentsIntentWrapper(intent: Intent) : DeeplinkIntentWrapper(intent) {

    /**
     * Extracts the id the same way as the payslip id. A URI ending in /signing_docs/doc42 gives
     * "doc42", while a URI with no segment gives an empty group and null.
     */
    fun getDocumentId(): String? = intent
        .data
        ?.toString()
        ?.let { pattern.find(it) }
        ?.groupValues
        ?.lastOrNull()
        ?.removePrefix("/")
        ?.takeIf { it.isNotBlank() }

    override val typeForAnalytics: DeepLinkProcessedType = DeepLinkProcessedType.SIGNING_DOCS

    companion object {
        /**
         * Built once on first use. LazyThreadSafetyMode.NONE skips locking, so the first access
         * must not race between threads.
         */
        private val pattern: Regex by lazy(LazyThreadSafetyMode.NONE) {
            val uriList = DeeplinkIntentWrapper.deeplinkHosts.joinToString("|")
            val regex = "^(http|https)://($uriList)/app/signing_docs(/[a-zA-Z0-9]*)?$"
            regex.toRegex()
        }

        fun Intent.isSigningDocsDeeplink(): Boolean {
            return action == Intent.ACTION_VIEW && data.matchesPattern()
        }

        fun Uri.isSigningDocsDeeplink(): Boolean {
            return this.matchesPattern()
        }

        private fun Uri?.matchesPattern(): Boolean {
            return this?.let { pattern.matches(it.toString()) } == true
        }
    }
}
