/*
 * Login limits: the expected phone number length and the call cooldown in seconds.
 */
package ru.cyrodor.employee.ui.login

object LoginConstants {
    const val PHONE_LENGTH = 11
    const val CALL_COOLDOWN_IN_SEC = 3
}
