/*
 * Sealed base for wrappers around incoming intents. wrapIntent picks a subclass by testing the
 * intent against each subclass's link pattern and falls back to the unknown wrapper, and each
 * subclass reports its own analytics type. canHandleUri applies the same patterns to a bare URI
 * and does not check the intent action.
 */
package ru.cyrodor.employee.ui.main.deeplink

import android.content.Intent
import android.net.Uri

import ru.cyrodor.employee.core.analytics.DeepLinkProcessedType

sealed class DeeplinkIntentWrapper(protected val intent: Intent) {

    abstract val typeForAnalytics: DeepLinkProcessedType?

    companion object {
        // Shared by both subclasses' patterns, which join these hosts with '|' into one regex
        // alternation.
        @JvmStatic
        protected val deeplinkHosts = listOf("employee.company.example")

        fun wrapIntent(intent: Intent): DeeplinkIntentWrapper {
            return when {
                with(PayslipDeeplinkIntentWrapper.Companion) { intent.isPayslipDeeplink() } -> {
                    PayslipDeeplinkIntentWrapper(intent)
                }

                with(SigningDocumentsIntentWrapper.Companion) { intent.isSigningDocsDeeplink() } -> {
                    SigningDocumentsIntentWrapper(intent)
                }

                else -> UnknownDeeplinkIntentWrapper(intent)
            }
        }

        fun canHandleUri(uri: Uri): Boolean {
            return with(PayslipDeeplinkIntentWrapper.Companion) { uri.isPayslipDeeplink() } ||
                    with(SigningDocumentsIntentWrapper.Companion) { uri.isSigningDocsDeeplink() }
        }
    }
}
