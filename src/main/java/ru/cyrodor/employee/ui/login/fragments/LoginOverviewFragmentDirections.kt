/*
 * Supplies the NavDirections reachable from the login overview screen. The first four actions
 * belong to this screen and carry no arguments. The rest are passed on to LoginNavGraphDirections,
 * which supplies their action ids and arguments for actions shared across the login graph.
 */
package ru.cyrodor.employee.ui.login.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.employee.LoginNavGraphDirections
import ru.cyrodor.employee.R

class LoginOverviewFragmentDirections private constructor() {
  companion object {
    /**
     * toApplicant, toEmployee and toRepeatLogin are the actions LoginOverviewFragment triggers
     * from its buttons.
     */
    public fun toApplicant(): NavDirections = ActionOnlyNavDirections(R.id.to_applicant)

    public fun toEmployee(): NavDirections = ActionOnlyNavDirections(R.id.to_employee)

    public fun toRepeatLogin(): NavDirections = ActionOnlyNavDirections(R.id.to_repeatLogin)

    public fun toPinCodeCheckFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_pinCodeCheckFragment)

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
