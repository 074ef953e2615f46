/*
 * Factory for the navigation actions that can be started from the container fragment, exposed
 * through a companion object on a class that cannot be instantiated. Every function passes its
 * arguments unchanged to the matching MainNavGraphDirections function, so only the defaults are
 * decided here.
 */
package ru.cyrodor.employee.ui.generalContainer.fragment

import androidx.navigation.NavDirections
import ru.cyrodor.employee.MainNavGraphDirections
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.login.models.LoginStartDestination
import ru.cyrodor.employee.ui.login.models.PinCodeActionOnLoginOpen

class GeneralNavContainerFragmentDirections private constructor() {
    companion object {
        /**
         * Defaults to the CHECK pin-code action, while forceSetupPincode defaults to SETUP and
         * forceLogout to NONE.
         */
        fun forcePincode(
            pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.CHECK,
            startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START
        ): NavDirections =
            MainNavGraphDirections.forcePincode(pinCodeAction, startDestination)

        /**
         * The parameter order is the reverse of forcePincode, with startDestination first, so
         * positional callers must not mix the two up.
         */
        fun forceLogout(
            startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START,
            pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.NONE
        ): NavDirections = MainNavGraphDirections.forceLogout(startDestination, pinCodeAction)

        /**
         * updateText may be null, and null is the default.
         */
        fun forceAppUpdate(updateText: String? = null): NavDirections =
            MainNavGraphDirections.forceAppUpdate(updateText)

        fun showRestrictedAccessFragment(): NavDirections =
            MainNavGraphDirections.showRestrictedAccessFragment()

        /**
         * With no arguments every onboarding page is shown and the start animation is skipped.
         */
        fun toOnboarding(
            showAllPages: Boolean = true,
            showStartAnimation: Boolean = false
        ): NavDirections = MainNavGraphDirections.toOnboarding(showAllPages, showStartAnimation)

        fun forceSetupPincode(
            pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.SETUP,
            startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START
        ): NavDirections =
            MainNavGraphDirections.forceSetupPincode(pinCodeAction, startDestination)

        fun toContainer(destination: Destination): NavDirections =
            MainNavGraphDirections.toContainer(destination)

        /**
         * Takes the same Destination as toContainer but builds the deeplink action instead.
         */
        fun toDestinationViaDeeplink(destination: Destination): NavDirections =
            MainNavGraphDirections.toDestinationViaDeeplink(destination)
    }
}
