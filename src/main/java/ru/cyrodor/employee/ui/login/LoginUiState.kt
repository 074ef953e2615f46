/*
 * These are the closed set of login screen states; the two timer states each carry a count of
 * seconds.
 */
package ru.cyrodor.employee.ui.login

sealed class LoginUiState {
    object Idle : LoginUiState()
    object CodeWithoutTimer : LoginUiState()
    object TimerDone : LoginUiState()
    data class CallCooldownTimer(val sec: Long) : LoginUiState()
    data class Timer(val sec: Long) : LoginUiState()
}
