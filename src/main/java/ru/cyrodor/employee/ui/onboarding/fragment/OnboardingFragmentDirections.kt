/*
 * Builds the navigation actions that lead away from the onboarding screen as NavDirections.
 * toHomeScreen wraps a plain action id. Every other method passes its arguments unchanged to the
 * matching MainNavGraphDirections action, so those routes behave the same as from other screens.
 * The defaults pick each action's usual mode: CHECK for forcePincode, SETUP for forceSetupPincode
 * and NONE for forceLogout.
 */
package ru.cyrodor.employee.ui.onboarding.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.cyrodor.employee.MainNavGraphDirections
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.login.models.LoginStartDestination
import ru.cyrodor.employee.ui.login.models.PinCodeActionOnLoginOpen

/**
 * The constructor is private so the class is never instantiated and only the companion functions
 * are used.
 */
class OnboardingFragmentDirections private constructor() {
    companion object {
        /**
         * This action carries no arguments. R.id.to_homeScreen must be an action reachable from
         * the current destination, or navigating with it fails.
         */
        fun toHomeScreen(): NavDirections = ActionOnlyNavDirections(R.id.to_homeScreen)

        fun forcePincode(
            pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.CHECK,
            startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START
        ): NavDirections = MainNavGraphDirections.forcePincode(pinCodeAction, startDestination)

        /**
         * The parameter order here is startDestination then pinCodeAction, the reverse of
         * forcePincode, so use named arguments when editing calls.
         */
        fun forceLogout(
            startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START,
            pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.NONE
        ): NavDirections = MainNavGraphDirections.forceLogout(startDestination, pinCodeAction)

        fun forceAppUpdate(updateText: String? = null): NavDirections =
            MainNavGraphDirections.forceAppUpdate(updateText)

        fun showRestrictedAccessFragment(): NavDirections =
            MainNavGraphDirections.showRestrictedAccessFragment()

        /**
         * Here showAllPages defaults to true, while OnboardingFragmentArgs defaults it to false.
         * The arguments are also passed in a different order than the args constructor.
         */
        fun toOnboarding(showAllPages: Boolean = true, showStartAnimation: Boolean = false): NavDirections =
            MainNavGraphDirections.toOnboarding(showAllPages, showStartAnimation)

        fun forceSetupPincode(
            pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.SETUP,
            startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START
        ): NavDirections = MainNavGraphDirections.forceSetupPincode(pinCodeAction, startDestination)

        fun toContainer(destination: Destination): NavDirections =
            MainNavGraphDirections.toContainer(destination)

        fun toDestinationViaDeeplink(destination: Destination): NavDirections =
            MainNavGraphDirections.toDestinationViaDeeplink(destination)
    }
}
