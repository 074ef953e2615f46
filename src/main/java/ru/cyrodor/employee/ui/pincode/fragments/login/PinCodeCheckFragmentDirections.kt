/*
 * Lists the navigation requests available from the PIN check screen. One action is declared
 * directly on this screen. The rest are login-graph actions delegated to LoginNavGraphDirections,
 * the same set the other Directions classes in this package expose.
 */
package ru.cyrodor.employee.ui.pincode.fragments.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.employee.LoginNavGraphDirections
import ru.cyrodor.employee.R

class PinCodeCheckFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections pairs the action id with an empty argument bundle, so the
         * forgotten-PIN screen gets no values from this call. It is the only action here that is
         * not taken from LoginNavGraphDirections.
         */
        fun toPinCodeForgotFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.to_pinCodeForgotFragment)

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
