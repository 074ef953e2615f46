/*
 * Supplies the navigation actions available from the PIN check screen inside the profile. Two
 * actions are built here directly from action ids, and the other five forward to the same-named
 * functions on ChangePinCodeGraphDirections.
 */
package ru.cyrodor.employee.ui.pincode.fragments.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.cyrodor.employee.ChangePinCodeGraphDirections
import ru.cyrodor.employee.R

class PinCodeCheckInProfileFragmentDirections private constructor() {
  companion object {
    public fun toPinCodeForgotInProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_pinCodeForgotInProfileFragment)

    public fun toSetNewPincode(): NavDirections = ActionOnlyNavDirections(R.id.to_SetNewPincode)

    public fun toSuccessFragment(): NavDirections =
        ChangePinCodeGraphDirections.toSuccessFragment()

    public fun toPinCodeCheck(): NavDirections = ChangePinCodeGraphDirections.toPinCodeCheck()

    public fun globalToRepeatLogin(): NavDirections =
        ChangePinCodeGraphDirections.globalToRepeatLogin()

    public fun globalToEmployeeLogin(): NavDirections =
        ChangePinCodeGraphDirections.globalToEmployeeLogin()

    public fun actionGlobalChangePinCodeGrarph(): NavDirections =
        ChangePinCodeGraphDirections.actionGlobalChangePinCodeGrarph()
  }
}
