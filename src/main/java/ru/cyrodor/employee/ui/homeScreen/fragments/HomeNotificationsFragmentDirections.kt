/*
 * Builds the navigation directions used to leave the home notifications screen. The companion's
 * factories each return a NavDirections: one builds a local ToDestination that carries a
 * Destination in its argument bundle, one wraps a fixed action id with no arguments, and the rest
 * pass their arguments and defaults straight on to MainNavGraphDirections.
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

/**
 * The private constructor prevents instances, so only the companion's factories are used.
 */
class HomeNotificationsFragmentDirections private constructor() {
  public companion object {
    public fun toDestination(destination: Destination): NavDirections =
        ToDestination(destination)

    public fun toRestrictedAccessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.toRestrictedAccessFragment)

    public fun forcePincode(pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.CHECK,
        startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START):
        NavDirections =
        MainNavGraphDirections.forcePincode(pinCodeAction, startDestination)

    /**
     * The parameter order here is the reverse of forcePincode's (start destination first), so
     * positional calls must not be copied between the two.
     */
    public fun forceLogout(startDestination: LoginStartDestination =
        LoginStartDestination.DEFAULT_START,
        pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.NONE): NavDirections =
        MainNavGraphDirections.forceLogout(startDestination, pinCodeAction)

    public fun forceAppUpdate(updateText: String? = null): NavDirections =
        MainNavGraphDirections.forceAppUpdate(updateText)

    public fun showRestrictedAccessFragment(): NavDirections =
        MainNavGraphDirections.showRestrictedAccessFragment()

    public fun toOnboarding(showAllPages: Boolean = true, showStartAnimation: Boolean = false):
        NavDirections = MainNavGraphDirections.toOnboarding(showAllPages, showStartAnimation)

    public fun forceSetupPincode(pinCodeAction: PinCodeActionOnLoginOpen =
        PinCodeActionOnLoginOpen.SETUP,
        startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START):
        NavDirections = MainNavGraphDirections.forceSetupPincode(pinCodeAction, startDestination)

    public fun toContainer(destination: Destination): NavDirections =
        MainNavGraphDirections.toContainer(destination)

    public fun toDestinationViaDeeplink(destination: Destination): NavDirections =
        MainNavGraphDirections.toDestinationViaDeeplink(destination)
  }

  /**
   * Being a data class, two directions to equal Destination values compare equal.
   */
  private data class ToDestination(
    public val destination: Destination,
  ) : NavDirections {
    public override val actionId: Int = R.id.toDestination

    /**
     * A new Bundle is built on each read, under the key "destination".
     */
    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check uses the declared Destination type, not the runtime value. If Destination
        // implements both interfaces, the Parcelable branch wins.
        if (Parcelable::class.java.isAssignableFrom(Destination::class.java)) {
          result.putParcelable("destination", this.destination as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Destination::class.java)) {
          result.putSerializable("destination", this.destination as Serializable)
        } else {
          // Thrown when arguments is read, not when the direction is built.
          throw UnsupportedOperationException(Destination::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
