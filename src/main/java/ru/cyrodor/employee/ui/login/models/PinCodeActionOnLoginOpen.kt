/*
 * Lists four pin-code actions: check, setup, change or none.
 */
package ru.cyrodor.employee.ui.login.models

enum class PinCodeActionOnLoginOpen { CHECK, SETUP, CHANGE, NONE }
