/*
 * Argument-free navigation actions for the login graph. Each one wraps a single resource action id
 * in ActionOnlyNavDirections. ChangePinCodeGraphDirections forwards its calls here.
 */
package ru.cyrodor.employee

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The class is never instantiated; every action is reached through the companion.
 */
class LoginNavGraphDirections private constructor() {
  companion object {
    fun toPinCodeForgotInProfileFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_pinCodeForgotInProfileFragment)

    fun toSuccessFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_SuccessFragment)

    fun toSetNewPincode(): NavDirections = ActionOnlyNavDirections(R.id.to_SetNewPincode)

    fun toPinCodeCheck(): NavDirections = ActionOnlyNavDirections(R.id.toPinCodeCheck)

    fun globalToRepeatLogin(): NavDirections = ActionOnlyNavDirections(R.id.globalToRepeatLogin)

    fun globalToEmployeeLogin(): NavDirections = ActionOnlyNavDirections(R.id.globalToEmployeeLogin)

    fun actionGlobalChangePinCodeGrarph(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_change_pin_code_grarph)
  }
}
