package ru.cyrodor.employee.ui.login.fragments

import ru.cyrodor.employee.R

/**
 * Destination ids of the pin code check and forgot screens, private to this file.
 */
private val pinCodeScreens = listOf(
    R.id.pinCodeCheckFragment,
    R.id.pinCodeForgotFragment,
)
