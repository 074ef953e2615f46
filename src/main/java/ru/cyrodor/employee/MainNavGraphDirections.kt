/*
 * Builds the navigation requests for a fixed set of actions in the main navigation graph, each
 * pairing an action resource id with an argument Bundle. Callers use only the companion factories,
 * which return the NavDirections interface and hide the private data classes behind it. Each data
 * class stores its arguments as fields and writes them into a new Bundle whenever its arguments
 * property is read. Enum-like argument types are stored as Parcelable or Serializable, depending
 * on which interface their declared class implements.
 */
package ru.cyrodor.employee

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.login.models.LoginStartDestination
import ru.cyrodor.employee.ui.login.models.PinCodeActionOnLoginOpen

/**
 * The private constructor means no instance can be made, so the class only serves as a namespace
 * for its companion factories.
 */
class MainNavGraphDirections private constructor() {

    /**
     * Being a data class, two requests with equal destinations compare equal and share a hash
     * code.
     */
    private data class ToDestinationViaDeeplink(
        val destination: Destination
    ) : NavDirections {

        /**
         * This is the id of the navigation action that a NavController looks up when it is given
         * these directions.
         */
        override val actionId = R.id.toDestinationViaDeeplink

        /**
         * A fresh Bundle is built on each read, so changing a returned Bundle does not affect
         * later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The test runs on the declared class of Destination, not on the runtime value, so
                // every call takes the same branch and the cast that follows cannot fail for a
                // non-null value. Parcelable is checked first, so a type implementing both
                // interfaces is stored as Parcelable. An enum with neither interface still reaches
                // the Serializable branch because java.lang.Enum implements Serializable.
                if (Parcelable::class.java.isAssignableFrom(Destination::class.java)) {
                    result.putParcelable("destination", this.destination as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Destination::class.java)) {
                    result.putSerializable("destination", this.destination as Serializable)
                } else {
                    // When Destination implements neither interface, the exception is thrown on
                    // reading arguments, which happens at navigation time rather than when the
                    // request is built.
                    throw UnsupportedOperationException(Destination::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * This writes the same "destination" key as the deeplink request but targets a different
     * action id, so the receiving screen can read its argument the same way on both paths.
     */
    private data class ToContainer(
        val destination: Destination
    ) : NavDirections {

        override val actionId = R.id.to_Container

        override val arguments: Bundle
            get() {
                val result = Bundle()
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

    /**
     * The Bundle holds two keys, "startDestination" and "pinCodeAction", each stored by the same
     * Parcelable-then-Serializable test that is used for Destination.
     */
    private data class ForceLogout(
        val startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START,
        val pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.NONE
    ) : NavDirections {

        override val actionId = R.id.force_logout

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(LoginStartDestination::class.java)) {
                    result.putParcelable("startDestination", this.startDestination as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LoginStartDestination::class.java)) {
                    result.putSerializable("startDestination", this.startDestination as Serializable)
                }
                if (Parcelable::class.java.isAssignableFrom(PinCodeActionOnLoginOpen::class.java)) {
                    result.putParcelable("pinCodeAction", this.pinCodeAction as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PinCodeActionOnLoginOpen::class.java)) {
                    result.putSerializable("pinCodeAction", this.pinCodeAction as Serializable)
                }
                return result
            }
    }

    private data class ToOnboarding(
        val showAllPages: Boolean = true,
        val showStartAnimation: Boolean = false
    ) : NavDirections {

        override val actionId = R.id.toOnboarding

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // With the defaults from toOnboarding(), the Bundle holds showAllPages = true and
                // showStartAnimation = false.
                result.putBoolean("showAllPages", this.showAllPages)
                result.putBoolean("showStartAnimation", this.showStartAnimation)
                return result
            }
    }

    private data class ForceAppUpdate(
        val updateText: String? = null
    ) : NavDirections {

        override val actionId = R.id.force_app_update

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // putString accepts null, so forceAppUpdate() with no text still writes the
                // "updateText" key, and its value is null.
                result.putString("updateText", this.updateText)
                return result
            }
    }

    /**
     * This differs from ForcePincode only in its action id and in the default pin-code action,
     * which is SETUP here and CHECK there.
     */
    private data class ForceSetupPincode(
        val pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.SETUP,
        val startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START
    ) : NavDirections {

        override val actionId = R.id.force_setup_pincode

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PinCodeActionOnLoginOpen::class.java)) {
                    result.putParcelable("pinCodeAction", this.pinCodeAction as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PinCodeActionOnLoginOpen::class.java)) {
                    result.putSerializable("pinCodeAction", this.pinCodeAction as Serializable)
                }
                if (Parcelable::class.java.isAssignableFrom(LoginStartDestination::class.java)) {
                    result.putParcelable("startDestination", this.startDestination as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LoginStartDestination::class.java)) {
                    result.putSerializable("startDestination", this.startDestination as Serializable)
                }
                return result
            }
    }

    private data class ForcePincode(
        val pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.CHECK,
        val startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START
    ) : NavDirections {

        override val actionId = R.id.force_pincode

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PinCodeActionOnLoginOpen::class.java)) {
                    result.putParcelable("pinCodeAction", this.pinCodeAction as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PinCodeActionOnLoginOpen::class.java)) {
                    result.putSerializable("pinCodeAction", this.pinCodeAction as Serializable)
                }
                if (Parcelable::class.java.isAssignableFrom(LoginStartDestination::class.java)) {
                    result.putParcelable("startDestination", this.startDestination as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LoginStartDestination::class.java)) {
                    result.putSerializable("startDestination", this.startDestination as Serializable)
                }
                return result
            }
    }

    /**
     * Each factory passes all of its parameters by name, so the defaults declared here are the
     * ones that take effect, and the data-class defaults are not used on this path.
     */
    companion object {

        fun toDestinationViaDeeplink(destination: Destination): NavDirections =
            ToDestinationViaDeeplink(destination)

        fun toContainer(destination: Destination): NavDirections =
            ToContainer(destination)

        /**
         * This action carries no arguments, so its Bundle is empty and only the action id tells
         * the destination what to do.
         */
        fun showRestrictedAccessFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.showRestrictedAccessFragment)

        /**
         * For example, forceLogout() with no arguments yields action force_logout with
         * startDestination = DEFAULT_START and pinCodeAction = NONE.
         */
        fun forceLogout(
            startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START,
            pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.NONE
        ): NavDirections =
            ForceLogout(
                startDestination = startDestination,
                pinCodeAction = pinCodeAction
            )

        fun toOnboarding(
            showAllPages: Boolean = true,
            showStartAnimation: Boolean = false
        ): NavDirections =
            ToOnboarding(
                showAllPages = showAllPages,
                showStartAnimation = showStartAnimation
            )

        fun forceAppUpdate(
            updateText: String? = null
        ): NavDirections =
            ForceAppUpdate(
                updateText = updateText
            )

        /**
         * For example, forceSetupPincode() yields action force_setup_pincode with pinCodeAction =
         * SETUP and startDestination = DEFAULT_START. The Bundle keys are the same as those used
         * by forcePincode.
         */
        fun forceSetupPincode(
            pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.SETUP,
            startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START
        ): NavDirections =
            ForceSetupPincode(
                pinCodeAction = pinCodeAction,
                startDestination = startDestination
            )

        /**
         * For example, forcePincode() yields action force_pincode with pinCodeAction = CHECK. A
         * caller can pass SETUP here to reuse this action for setup.
         */
        fun forcePincode(
            pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.CHECK,
            startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START
        ): NavDirections =
            ForcePincode(
                pinCodeAction = pinCodeAction,
                startDestination = startDestination
            )
    }
}
