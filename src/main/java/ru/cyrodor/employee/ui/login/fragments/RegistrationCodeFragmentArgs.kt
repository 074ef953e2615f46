/*
 * Moves the AuthUser argument of the registration code screen between this data class and a Bundle
 * or SavedStateHandle. Each method picks Parcelable or Serializable storage by testing AuthUser's
 * class at run time, Parcelable first, and throws UnsupportedOperationException if the class is
 * neither. Reading also throws IllegalArgumentException for a missing or null user.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.employee.data.auth.dto.AuthUser

/**
 * The required non-null argument is stored under the key "user".
 */
data class RegistrationCodeFragmentArgs(
  val user: AuthUser
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Tested on every call, though the result never changes for a given class.
    if (Parcelable::class.java.isAssignableFrom(AuthUser::class.java)) {
      result.putParcelable("user", this.user as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AuthUser::class.java)) {
      result.putSerializable("user", this.user as Serializable)
    } else {
      throw UnsupportedOperationException(AuthUser::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(AuthUser::class.java)) {
      result.set("user", this.user as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AuthUser::class.java)) {
      result.set("user", this.user as Serializable)
    } else {
      throw UnsupportedOperationException(AuthUser::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RegistrationCodeFragmentArgs {
      // Needed before get, so the app's AuthUser class can be found while unparcelling.
      bundle.setClassLoader(RegistrationCodeFragmentArgs::class.java.classLoader)
      val __user : AuthUser?
      if (bundle.containsKey("user")) {
        // The same type test as in toBundle guards the read, so an unsupported type fails here as
        // well.
        if (Parcelable::class.java.isAssignableFrom(AuthUser::class.java) ||
            Serializable::class.java.isAssignableFrom(AuthUser::class.java)) {
          // The result is cast to AuthUser; a stored value of another type fails this cast rather
          // than the null check.
          __user = bundle.get("user") as AuthUser?
        } else {
          throw UnsupportedOperationException(AuthUser::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // For example, a bundle where "user" maps to null throws the non-null message, while a
        // bundle without the key throws the missing message.
        if (__user == null) {
          throw IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue")
      }
      return RegistrationCodeFragmentArgs(__user)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RegistrationCodeFragmentArgs {
      val __user : AuthUser?
      if (savedStateHandle.contains("user")) {
        if (Parcelable::class.java.isAssignableFrom(AuthUser::class.java) ||
            Serializable::class.java.isAssignableFrom(AuthUser::class.java)) {
          // Read through the handle's typed get; no class-loader step is done on this path.
          __user = savedStateHandle["user"]
        } else {
          throw UnsupportedOperationException(AuthUser::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__user == null) {
          throw IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue")
      }
      return RegistrationCodeFragmentArgs(__user)
    }
  }
}
