/*
 * Exposes navigation directions for the forgot-PIN screen in the profile flow. Each companion
 * function forwards to the matching action of ChangePinCodeGraphDirections, leading to success,
 * new-PIN, PIN-check and login destinations. The private constructor leaves the companion
 * functions as the only way in.
 */
package ru.cyrodor.employee.ui.pincode.fragments.profile

import androidx.navigation.NavDirections
import ru.cyrodor.employee.ChangePinCodeGraphDirections

class PinCodeForgotInProfileFragmentDirections private constructor() {
  companion object {
    fun toPinCodeForgotInProfileFragment(): NavDirections =
        ChangePinCodeGraphDirections.toPinCodeForgotInProfileFragment()

    fun toSuccessFragment(): NavDirections = ChangePinCodeGraphDirections.toSuccessFragment()

    fun toSetNewPincode(): NavDirections = ChangePinCodeGraphDirections.toSetNewPincode()

    fun toPinCodeCheck(): NavDirections = ChangePinCodeGraphDirections.toPinCodeCheck()

    fun globalToRepeatLogin(): NavDirections = ChangePinCodeGraphDirections.globalToRepeatLogin()

    fun globalToEmployeeLogin(): NavDirections =
        ChangePinCodeGraphDirections.globalToEmployeeLogin()

    fun actionGlobalChangePinCodeGrarph(): NavDirections =
        ChangePinCodeGraphDirections.actionGlobalChangePinCodeGrarph()
  }
}
