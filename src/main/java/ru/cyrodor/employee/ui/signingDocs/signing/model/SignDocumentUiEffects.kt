/*
 * One-off effects from the signing screen: a signed event, or sharing a file by Uri.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.model

import android.net.Uri
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

sealed class SignDocumentUiEffects : UiEffect {
    object SignedEvent : SignDocumentUiEffects()
    data class ShareFile(val uri: Uri) : SignDocumentUiEffects()
}
