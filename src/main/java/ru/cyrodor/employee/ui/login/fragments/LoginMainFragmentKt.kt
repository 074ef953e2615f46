package ru.cyrodor.employee.ui.login.fragments

import ru.cyrodor.employee.R

/**
 * Destination ids of the pin code check and forgot screens.
 */
internal val pinCodeScreens = listOf(
    R.id.pinCodeCheckFragment,
    R.id.pinCodeForgotFragment,
)
