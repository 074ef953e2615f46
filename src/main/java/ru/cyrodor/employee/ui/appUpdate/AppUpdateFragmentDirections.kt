/*
 * Lists the navigation directions reachable from the update screen. Each function passes its
 * arguments unchanged to the action of the same name on MainNavGraphDirections, so all of these
 * routes belong to the main graph rather than to this screen. The private constructor leaves the
 * companion functions as the only entry point.
 */
package ru.cyrodor.employee.ui.appUpdate

import androidx.navigation.NavDirections

import ru.cyrodor.employee.MainNavGraphDirections
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.login.models.LoginStartDestination
import ru.cyrodor.employee.ui.login.models.PinCodeActionOnLoginOpen

class AppUpdateFragmentDirections private constructor() {
    companion object {
        /**
         * Omitted arguments default to CHECK and DEFAULT_START. forceSetupPincode has the same
         * shape but defaults to SETUP.
         */
        fun forcePincode(pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.CHECK, startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START): NavDirections = MainNavGraphDirections.forcePincode(pinCodeAction, startDestination)

        /**
         * The parameters come in the reverse order of forcePincode (startDestination first), so
         * positional calls must follow this signature. pinCodeAction defaults to NONE.
         */
        fun forceLogout(startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START, pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.NONE): NavDirections = MainNavGraphDirections.forceLogout(startDestination, pinCodeAction)

        /**
         * A null updateText is the default, which matches the default in AppUpdateFragmentArgs.
         */
        fun forceAppUpdate(updateText: String? = null): NavDirections = MainNavGraphDirections.forceAppUpdate(updateText)

        fun showRestrictedAccessFragment(): NavDirections = MainNavGraphDirections.showRestrictedAccessFragment()

        /**
         * By default, onboarding shows every page and skips the start animation.
         */
        fun toOnboarding(showAllPages: Boolean = true, showStartAnimation: Boolean = false): NavDirections = MainNavGraphDirections.toOnboarding(showAllPages, showStartAnimation)

        fun forceSetupPincode(pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.SETUP, startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START): NavDirections = MainNavGraphDirections.forceSetupPincode(pinCodeAction, startDestination)

        fun toContainer(destination: Destination): NavDirections = MainNavGraphDirections.toContainer(destination)

        /**
         * Takes the same Destination as toContainer but routes it through the deeplink action.
         */
        fun toDestinationViaDeeplink(destination: Destination): NavDirections = MainNavGraphDirections.toDestinationViaDeeplink(destination)
    }
}
