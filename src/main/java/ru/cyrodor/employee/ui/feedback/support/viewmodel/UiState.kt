/*
 * Screen status with exactly two payload-free states: loading or loaded.
 */
package ru.cyrodor.employee.ui.feedback.support.viewmodel

sealed class UiState {
    object Loading: UiState()
    object Loaded: UiState()
}
