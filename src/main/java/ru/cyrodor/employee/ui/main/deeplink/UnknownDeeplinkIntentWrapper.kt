/*
 * Fallback wrapper that wrapIntent returns for any intent that neither link pattern accepts.
 */
package ru.cyrodor.employee.ui.main.deeplink

import android.content.Intent

import ru.cyrodor.employee.core.analytics.DeepLinkProcessedType

class UnknownDeeplinkIntentWrapper(intent: Intent) : DeeplinkIntentWrapper(intent) {
    // Unknown deeplinks have no analytics type
    override val typeForAnalytics: DeepLinkProcessedType? = null
}
