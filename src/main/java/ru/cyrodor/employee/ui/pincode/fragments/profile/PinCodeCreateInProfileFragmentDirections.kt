/*
 * Supplies the navigation actions available from the PIN creation screen inside the profile. All
 * seven functions forward to the same-named functions on ChangePinCodeGraphDirections. Unlike the
 * check screen, the forgot-PIN and set-new-PIN actions also come from that class, so changing a
 * target there changes it here too.
 */
package ru.cyrodor.employee.ui.pincode.fragments.profile

import androidx.navigation.NavDirections

import ru.cyrodor.employee.ChangePinCodeGraphDirections

class PinCodeCreateInProfileFragmentDirections private constructor() {
  companion object {
    public fun toPinCodeForgotInProfileFragment(): NavDirections =
        ChangePinCodeGraphDirections.toPinCodeForgotInProfileFragment()

    public fun toSuccessFragment(): NavDirections =
        ChangePinCodeGraphDirections.toSuccessFragment()

    public fun toSetNewPincode(): NavDirections = ChangePinCodeGraphDirections.toSetNewPincode()

    public fun toPinCodeCheck(): NavDirections = ChangePinCodeGraphDirections.toPinCodeCheck()

    public fun globalToRepeatLogin(): NavDirections =
        ChangePinCodeGraphDirections.globalToRepeatLogin()

    public fun globalToEmployeeLogin(): NavDirections =
        ChangePinCodeGraphDirections.globalToEmployeeLogin()

    public fun actionGlobalChangePinCodeGrarph(): NavDirections =
        ChangePinCodeGraphDirections.actionGlobalChangePinCodeGrarph()
  }
}
