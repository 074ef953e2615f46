/*
 * Builds the NavDirections used to leave the login main screen; each companion function returns an
 * action id together with an argument Bundle. Actions that belong to this screen are built here,
 * either as argument-free ActionOnlyNavDirections or as private data classes that pack their
 * fields into a Bundle. Global actions are passed on to MainNavGraphDirections unchanged, with
 * their parameters in the order that function expects.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.MainNavGraphDirections
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.login.models.LoginStartDestination
import ru.cyrodor.employee.ui.login.models.PinCodeActionOnLoginOpen

class LoginMainFragmentDirections private constructor() {
  /**
   * Both flags default to false, so a call with no arguments still stores explicit false values
   * under both keys.
   */
  private data class LoginToOnboarding(
    val showStartAnimation: Boolean = false,
    val showAllPages: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.loginToOnboarding

    /**
     * A new Bundle is built on every read, so any changes a caller makes to a returned Bundle are
     * lost on the next read.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("showStartAnimation", this.showStartAnimation)
      result.putBoolean("showAllPages", this.showAllPages)
      return result
    }
  }

  private data class ToNavContainer(
    val destination: Destination
  ) : NavDirections {
    override val actionId: Int = R.id.toNavContainer

    override val arguments: Bundle get() {
      val result = Bundle()
      // Picks the Bundle type by checking the Destination class at run time. Parcelable is tried
      // first, so a class implementing both interfaces is stored as Parcelable; a class
      // implementing neither makes every read of arguments throw.
      if (Parcelable::class.java.isAssignableFrom(Destination::class.java)) {
        result.putParcelable("destination", this.destination as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Destination::class.java)) {
        result.putSerializable("destination", this.destination as Serializable)
      } else {
        throw UnsupportedOperationException(Destination::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    public fun loginToHome(): NavDirections = ActionOnlyNavDirections(R.id.login_to_home)

    public fun toNavContainer(destination: Destination): NavDirections =
        ToNavContainer(destination)

    public fun loginToOnboarding(showStartAnimation: Boolean = false, showAllPages: Boolean = false):
        NavDirections = LoginToOnboarding(showStartAnimation, showAllPages)

    /**
     * Takes pinCodeAction first, with CHECK as its default, while forceLogout takes
     * startDestination first and defaults pinCodeAction to NONE. Positional calls must follow each
     * signature.
     */
    public fun forcePincode(pinCodeAction: PinCodeActionOnLoginOpen =
        PinCodeActionOnLoginOpen.CHECK, startDestination: LoginStartDestination =
        LoginStartDestination.DEFAULT_START):
        NavDirections = MainNavGraphDirections.forcePincode(pinCodeAction, startDestination)

    public fun forceLogout(
      startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START,
      pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.NONE
    ): NavDirections = MainNavGraphDirections.forceLogout(startDestination, pinCodeAction)

    public fun forceAppUpdate(updateText: String? = null): NavDirections =
        MainNavGraphDirections.forceAppUpdate(updateText)

    public fun showRestrictedAccessFragment(): NavDirections =
        MainNavGraphDirections.showRestrictedAccessFragment()

    /**
     * Unlike loginToOnboarding, showAllPages defaults to true here and comes first in the
     * parameter list.
     */
    public fun toOnboarding(showAllPages: Boolean = true, showStartAnimation: Boolean = false):
        NavDirections = MainNavGraphDirections.toOnboarding(showAllPages, showStartAnimation)

    /**
     * Has the same shape as forcePincode, but pinCodeAction defaults to SETUP.
     */
    public fun forceSetupPincode(pinCodeAction: PinCodeActionOnLoginOpen =
        PinCodeActionOnLoginOpen.SETUP, startDestination: LoginStartDestination =
        LoginStartDestination.DEFAULT_START):
        NavDirections = MainNavGraphDirections.forceSetupPincode(pinCodeAction, startDestination)

    public fun toContainer(destination: Destination): NavDirections =
        MainNavGraphDirections.toContainer(destination)

    public fun toDestinationViaDeeplink(destination: Destination): NavDirections =
        MainNavGraphDirections.toDestinationViaDeeplink(destination)
  }
}
