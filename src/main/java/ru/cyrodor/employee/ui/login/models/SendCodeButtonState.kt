/*
 * Holds independent loading and enabled flags for the send-code button.
 */
package ru.cyrodor.employee.ui.login.models

data class SendCodeButtonState(val isLoading: Boolean, val isEnabled: Boolean)
