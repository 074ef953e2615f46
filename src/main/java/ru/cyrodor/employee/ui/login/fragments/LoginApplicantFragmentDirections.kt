/*
 * Gathers the navigation actions reachable from the applicant screen. Two are local actions
 * without arguments, and the rest forward to global actions of the login graph so callers can use
 * a single object. The private constructor leaves only the companion factories usable.
 */
package ru.cyrodor.employee.ui.login.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.employee.LoginNavGraphDirections
import ru.cyrodor.employee.R

class LoginApplicantFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries just the action id, with an empty argument bundle.
     */
    fun toEmployee(): NavDirections =
        ActionOnlyNavDirections(R.id.to_employee)

    fun toRepeatLogin(): NavDirections = ActionOnlyNavDirections(R.id.to_repeatLogin)

    /**
     * Each forwarding factory returns exactly what the graph-level directions return, so changes
     * to the graph apply here too.
     */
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
