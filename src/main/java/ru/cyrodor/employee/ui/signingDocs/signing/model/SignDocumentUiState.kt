/*
 * Models the signing screen's states: initial or signing load, unsigned with a button that may be
 * disabled, signed, and an error that may allow retry.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.model

sealed class SignDocumentUiState {
    sealed class Loading: SignDocumentUiState() {
        data object Initial : Loading()
        data object Signing : Loading()
    }

    sealed class Success : SignDocumentUiState() {
        data class NotSigned(val buttonEnabled: Boolean) : Success()
        data object Signed : Success()
    }

    data class Error(val withRetry: Boolean) : SignDocumentUiState()
}
