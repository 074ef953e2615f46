/*
 * Gives the change-PIN graph its navigation actions by forwarding each call to
 * LoginNavGraphDirections. Both graphs therefore resolve to the same action IDs.
 */
package ru.cyrodor.employee

import androidx.navigation.NavDirections

/**
 * The private constructor means the class is never instantiated; callers use only the companion
 * functions.
 */
class ChangePinCodeGraphDirections private constructor() {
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
