/*
 * States of a two-step PIN creation: first entry, then confirmation holding the first code.
 */
package ru.cyrodor.employee.ui.pincode.viewModels

sealed class PinCodeCreateUiState {
    data object FirstEnter : PinCodeCreateUiState()
    data class ConfirmCode(val code: String) : PinCodeCreateUiState()
}
