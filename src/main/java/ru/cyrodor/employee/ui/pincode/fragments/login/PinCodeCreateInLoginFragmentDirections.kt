/*
 * Builds the navigation requests that leave the PIN-creation screen. Its own suggestBiometricAuth
 * action carries the isFromStart flag in its arguments. The other factories are login-graph
 * actions delegated to LoginNavGraphDirections without arguments.
 */
package ru.cyrodor.employee.ui.pincode.fragments.login

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.employee.LoginNavGraphDirections
import ru.cyrodor.employee.R

class PinCodeCreateInLoginFragmentDirections private constructor() {
    /**
     * Private, so callers get it only through suggestBiometricAuth. Being a data class, two
     * requests with the same flag compare equal.
     */
    private data class SuggestBiometricAuth(
        val isFromStart: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.suggestBiometricAuth

        /**
         * Builds a new Bundle on every read, storing the flag under "isFromStart". That is the key
         * both Args classes in this package read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isFromStart", this.isFromStart)
                return result
            }
    }

    companion object {
        /**
         * Leaving out the flag sends false, the same value the Args readers use when the key is
         * missing.
         */
        fun suggestBiometricAuth(isFromStart: Boolean = false): NavDirections =
                SuggestBiometricAuth(isFromStart)

        fun toPinCodeForgotInProfileFragment(): NavDirections =
                LoginNavGraphDirections.toPinCodeForgotInProfileFragment()

        fun toSuccessFragment(): NavDirections = LoginNavGraphDirections.toSuccessFragment()

        fun toSetNewPincode(): NavDirections = LoginNavGraphDirections.toSetNewPincode()

        fun toPinCodeCheck(): NavDirections = LoginNavGraphDirections.toPinCodeCheck()

        fun globalToRepeatLogin(): NavDirections = LoginNavGraphDirections.globalToRepeatLogin()

        fun globalToEmployeeLogin(): NavDirections = LoginNavGraphDirections.globalToEmployeeLogin()

        fun actionGlobalChangePinCodeGrarph(): NavDirections =
                LoginNavGraphDirections.actionGlobalChangePinCodeGrarph()
    }
}
