/*
 * Builds NavDirections for navigation from the home screen, each pairing an action id with an
 * argument Bundle. Two actions carry arguments through private data classes that fill a new Bundle
 * each time their arguments getter is read. Argument-free actions use ActionOnlyNavDirections, and
 * global graph actions are delegated to MainNavGraphDirections with the same defaults passed
 * through. The private constructor leaves the companion object as the only way to obtain
 * directions.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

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

class HomeScreenFragmentDirections private constructor() {
  /**
   * Carries a Destination under the "destination" key for the toDestination action; as a data
   * class, two directions to equal destinations compare equal.
   */
  private data class ToDestination(
    val destination: Destination,
  ) : NavDirections {
    override val actionId: Int = R.id.toDestination

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The branch is chosen by Destination's declared class, not by the runtime value:
        // Parcelable is tried first, then Serializable, and otherwise reading arguments throws
        // UnsupportedOperationException.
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

  private data class ToStories(
    val startingPage: Int = 0,
  ) : NavDirections {
    override val actionId: Int = R.id.toStories

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // startingPage defaults to 0, so toStories() with no argument asks for page 0; the value
        // is stored as an Int under "startingPage".
        result.putInt("startingPage", this.startingPage)
        return result
      }
  }

  companion object {
    fun toDestination(destination: Destination): NavDirections = ToDestination(destination)

    fun toRestrictedAccessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_restrictedAccessFragment)

    fun toNotifications(): NavDirections = ActionOnlyNavDirections(R.id.to_notifications)

    fun toStories(startingPage: Int = 0): NavDirections = ToStories(startingPage)

    /**
     * Defaults differ per action: forcePincode uses CHECK, forceLogout uses NONE and
     * forceSetupPincode uses SETUP, while forceLogout takes startDestination first, so positional
     * calls must follow each signature's own order.
     */
    fun forcePincode(
      pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.CHECK,
      startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START
    ): NavDirections = MainNavGraphDirections.forcePincode(pinCodeAction, startDestination)

    fun forceLogout(
      startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START,
      pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.NONE
    ): NavDirections = MainNavGraphDirections.forceLogout(startDestination, pinCodeAction)

    fun forceAppUpdate(updateText: String? = null): NavDirections =
        MainNavGraphDirections.forceAppUpdate(updateText)

    fun showRestrictedAccessFragment(): NavDirections =
        MainNavGraphDirections.showRestrictedAccessFragment()

    fun toOnboarding(showAllPages: Boolean = true, showStartAnimation: Boolean = false):
        NavDirections = MainNavGraphDirections.toOnboarding(showAllPages, showStartAnimation)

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
