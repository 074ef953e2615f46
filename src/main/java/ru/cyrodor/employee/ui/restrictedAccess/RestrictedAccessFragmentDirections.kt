/*
 * Exposes navigation actions for the restricted-access screen. Each function passes its arguments
 * unchanged to the matching MainNavGraphDirections action, so this screen can start pin checks,
 * logout, app update, onboarding or container navigation. Defaults differ per action: forcePincode
 * checks an existing pin, forceSetupPincode sets one up, and forceLogout opens login with no pin
 * action. The class is never instantiated.
 */
package ru.cyrodor.employee.ui.restrictedAccess

import androidx.navigation.NavDirections
import ru.cyrodor.employee.MainNavGraphDirections
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.login.models.LoginStartDestination
import ru.cyrodor.employee.ui.login.models.PinCodeActionOnLoginOpen

class RestrictedAccessFragmentDirections private constructor() {
  companion object {
    fun forcePincode(
      pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.CHECK,
      startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START,
    ): NavDirections = MainNavGraphDirections.forcePincode(pinCodeAction,
        startDestination)

    /**
     * Takes the start destination before the pin action, the reverse of the two pincode actions.
     */
    fun forceLogout(
      startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START,
      pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.NONE,
    ): NavDirections = MainNavGraphDirections.forceLogout(startDestination,
        pinCodeAction)

    fun forceAppUpdate(updateText: String? = null): NavDirections =
        MainNavGraphDirections.forceAppUpdate(updateText)

    fun showRestrictedAccessFragment(): NavDirections =
        MainNavGraphDirections.showRestrictedAccessFragment()

    /**
     * By default every onboarding page is shown without the start animation.
     */
    fun toOnboarding(showAllPages: Boolean = true, showStartAnimation: Boolean = false):
        NavDirections = MainNavGraphDirections.toOnboarding(showAllPages,
        showStartAnimation)

    fun forceSetupPincode(
      pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.SETUP,
      startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START,
    ): NavDirections = MainNavGraphDirections.forceSetupPincode(pinCodeAction,
        startDestination)

    /**
     * Both container actions require an explicit destination, with no default.
     */
    fun toContainer(destination: Destination): NavDirections =
        MainNavGraphDirections.toContainer(destination)

    fun toDestinationViaDeeplink(destination: Destination): NavDirections =
        MainNavGraphDirections.toDestinationViaDeeplink(destination)
  }
}
