/*
 * Receives the error code, a ready-to-show localized message and whether the user dismissed the
 * prompt.
 */
package ru.cyrodor.employee.core.utilities.biometric

fun interface OnBiometricAuthError {
    fun onError(errCode: Int, errMessage: String, isUserError: Boolean)
}
