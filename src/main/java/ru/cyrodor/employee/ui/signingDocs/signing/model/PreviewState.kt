/*
 * Closed set of states for the document preview's loading.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.model

sealed class PreviewState {
    data object Loading : PreviewState()
    data object Loaded : PreviewState()
    data object Unavailable : PreviewState()
}
