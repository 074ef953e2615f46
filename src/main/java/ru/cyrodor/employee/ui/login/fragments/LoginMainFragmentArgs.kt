/*
 * Holds the two launch arguments of the main login screen and converts them to and from a Bundle
 * or a SavedStateHandle. Both use the keys "startDestination" and "pinCodeAction". A missing key
 * falls back to DEFAULT_START or NONE, the same values as the constructor defaults, so an empty
 * Bundle yields the same object as LoginMainFragmentArgs(). A key that is present but holds null
 * throws IllegalArgumentException. toBundle pairs with fromBundle, and toSavedStateHandle pairs
 * with fromSavedStateHandle.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.employee.ui.login.models.LoginStartDestination
import ru.cyrodor.employee.ui.login.models.PinCodeActionOnLoginOpen

/**
 * The defaults let the screen open with no arguments at all.
 */
data class LoginMainFragmentArgs(
  public val startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START,
  public val pinCodeAction: PinCodeActionOnLoginOpen = PinCodeActionOnLoginOpen.NONE
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    // Both keys are always written when their types are Parcelable or Serializable. Otherwise the
    // key is left out, and the matching fromBundle then reads the default for it.
    val result = Bundle()
    // The interface check uses the declared class, and Parcelable is preferred over Serializable
    // when both apply.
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

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    // Mirrors toBundle key for key, so fromSavedStateHandle can read the result back.
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(LoginStartDestination::class.java)) {
      result.set("startDestination", this.startDestination as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LoginStartDestination::class.java)) {
      result.set("startDestination", this.startDestination as Serializable)
    }
    if (Parcelable::class.java.isAssignableFrom(PinCodeActionOnLoginOpen::class.java)) {
      result.set("pinCodeAction", this.pinCodeAction as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PinCodeActionOnLoginOpen::class.java)) {
      result.set("pinCodeAction", this.pinCodeAction as Serializable)
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LoginMainFragmentArgs {
      // Without the app's class loader, the Bundle cannot rebuild Parcelable values of app
      // classes.
      bundle.setClassLoader(LoginMainFragmentArgs::class.java.classLoader)
      val __startDestination : LoginStartDestination
      // containsKey separates "absent", which gets the default, from "present but null", which
      // throws.
      if (bundle.containsKey("startDestination")) {
        if (Parcelable::class.java.isAssignableFrom(LoginStartDestination::class.java) ||
            Serializable::class.java.isAssignableFrom(LoginStartDestination::class.java)) {
          // For example, a Bundle holding "startDestination" mapped to null throws here, while a
          // Bundle without that key reaches DEFAULT_START below. A value of another type fails the
          // cast with ClassCastException.
          __startDestination = bundle.get("startDestination") as LoginStartDestination?
              ?: throw IllegalArgumentException("Argument \"startDestination\" is marked as non-null but was passed a null value.")
        } else {
          // Reached only when the key exists but the type implements neither interface, so absent
          // keys never hit this error.
          throw UnsupportedOperationException(LoginStartDestination::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __startDestination = LoginStartDestination.DEFAULT_START
      }
      val __pinCodeAction : PinCodeActionOnLoginOpen
      // pinCodeAction follows the same absent, null and present rules as startDestination.
      if (bundle.containsKey("pinCodeAction")) {
        if (Parcelable::class.java.isAssignableFrom(PinCodeActionOnLoginOpen::class.java) ||
            Serializable::class.java.isAssignableFrom(PinCodeActionOnLoginOpen::class.java)) {
          __pinCodeAction = bundle.get("pinCodeAction") as PinCodeActionOnLoginOpen?
              ?: throw IllegalArgumentException("Argument \"pinCodeAction\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(PinCodeActionOnLoginOpen::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __pinCodeAction = PinCodeActionOnLoginOpen.NONE
      }
      // The constructor order is positional: startDestination first, then pinCodeAction.
      return LoginMainFragmentArgs(__startDestination, __pinCodeAction)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoginMainFragmentArgs {
      // Declared nullable, but every branch either assigns a non-null value or throws, so the
      // constructor call below receives non-null arguments.
      val __startDestination : LoginStartDestination?
      if (savedStateHandle.contains("startDestination")) {
        if (Parcelable::class.java.isAssignableFrom(LoginStartDestination::class.java) ||
            Serializable::class.java.isAssignableFrom(LoginStartDestination::class.java)) {
          // SavedStateHandle.get returns null both for a stored null and for a missing key, but
          // contains has already excluded the missing case.
          __startDestination = savedStateHandle.get<LoginStartDestination?>("startDestination")
              ?: throw IllegalArgumentException("Argument \"startDestination\" is marked as non-null but was passed a null value")
        } else {
          throw UnsupportedOperationException(LoginStartDestination::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __startDestination = LoginStartDestination.DEFAULT_START
      }
      // The same rules as startDestination apply to pinCodeAction, including the NONE fallback.
      val __pinCodeAction : PinCodeActionOnLoginOpen?
      if (savedStateHandle.contains("pinCodeAction")) {
        if (Parcelable::class.java.isAssignableFrom(PinCodeActionOnLoginOpen::class.java) ||
            Serializable::class.java.isAssignableFrom(PinCodeActionOnLoginOpen::class.java)) {
          __pinCodeAction = savedStateHandle.get<PinCodeActionOnLoginOpen?>("pinCodeAction")
              ?: throw IllegalArgumentException("Argument \"pinCodeAction\" is marked as non-null but was passed a null value")
        } else {
          throw UnsupportedOperationException(PinCodeActionOnLoginOpen::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __pinCodeAction = PinCodeActionOnLoginOpen.NONE
      }
      // Produces the same result as fromBundle would for equivalent contents.
      return LoginMainFragmentArgs(__startDestination, __pinCodeAction)
    }
  }
}
