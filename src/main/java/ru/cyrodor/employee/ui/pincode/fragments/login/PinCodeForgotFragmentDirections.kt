/*
 * Supplies the navigation actions available from the forgot-PIN screen of the login flow. Each of
 * the seven functions just forwards to the same-named function on LoginNavGraphDirections, so the
 * target destinations are set by that class and not here.
 */
package ru.cyrodor.employee.ui.pincode.fragments.login

import androidx.navigation.NavDirections

import ru.cyrodor.employee.LoginNavGraphDirections

class PinCodeForgotFragmentDirections private constructor() {
  companion object {
    public fun toPinCodeForgotInProfileFragment(): NavDirections =
        LoginNavGraphDirections.toPinCodeForgotInProfileFragment()

    public fun toSuccessFragment(): NavDirections = LoginNavGraphDirections.toSuccessFragment()

    public fun toSetNewPincode(): NavDirections = LoginNavGraphDirections.toSetNewPincode()

    public fun toPinCodeCheck(): NavDirections = LoginNavGraphDirections.toPinCodeCheck()

    public fun globalToRepeatLogin(): NavDirections = LoginNavGraphDirections.globalToRepeatLogin()

    public fun globalToEmployeeLogin(): NavDirections =
        LoginNavGraphDirections.globalToEmployeeLogin()

    public fun actionGlobalChangePinCodeGrarph(): NavDirections =
        LoginNavGraphDirections.actionGlobalChangePinCodeGrarph()
  }
}
