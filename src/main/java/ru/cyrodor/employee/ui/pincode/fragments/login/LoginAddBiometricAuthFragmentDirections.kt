/*
 * Lists the navigation requests available from the biometric-setup screen. Each factory delegates
 * to LoginNavGraphDirections, so every target here is a login-graph action and none takes
 * arguments.
 */
package ru.cyrodor.employee.ui.pincode.fragments.login

import androidx.navigation.NavDirections
import ru.cyrodor.employee.LoginNavGraphDirections

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class LoginAddBiometricAuthFragmentDirections private constructor() {
    companion object {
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
