/*
 * Produces the NavDirections that lead away from the stories screen. Every factory except toQRCode
 * forwards to MainNavGraphDirections with its own defaults. toQRCode instead wraps its destination
 * in the private ToQRCode, whose action id is R.id.to_QRCode. The private constructor leaves the
 * companion factories as the only entry point, and a ToQRCode builds its Bundle only when its
 * arguments property is read.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.MainNavGraphDirections
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.login.models.LoginStartDestination
import ru.cyrodor.employee.ui.login.models.PinCodeActionOnLoginOpen

class StoriesFragmentDirections private constructor() {
    private data class ToQRCode(
        val destination: Destination
    ) : NavDirections {
        override val actionId: Int = R.id.to_QRCode

        override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // The test checks the declared Destination class, not the runtime value.
                // Parcelable is tried first, so a type that is both is stored as Parcelable. A
                // type that is neither makes each read of arguments throw, which surfaces at
                // navigation time rather than in toQRCode.
                if (Parcelable::class.java.isAssignableFrom(Destination::class.java)) {
                    result.putParcelable("destination", this.destination as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Destination::class.java)) {
                    result.putSerializable("destination", this.destination as Serializable)
                } else {
                    throw UnsupportedOperationException(Destination::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun forcePincode(
            pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.CHECK,
            startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START
        ): NavDirections = MainNavGraphDirections.forcePincode(pinCodeAction, startDestination)

        /**
         * Defaults differ per action: forcePincode uses CHECK, forceLogout uses NONE and
         * forceSetupPincode uses SETUP. forceLogout also takes startDestination before
         * pinCodeAction, so positional callers must follow that order.
         */
        fun forceLogout(
            startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START,
            pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.NONE
        ): NavDirections = MainNavGraphDirections.forceLogout(startDestination,
                pinCodeAction)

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

        fun toQRCode(destination: Destination): NavDirections = ToQRCode(destination)
    }
}
