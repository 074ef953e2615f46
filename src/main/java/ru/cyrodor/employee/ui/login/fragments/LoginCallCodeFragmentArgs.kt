/*
 * Converts the single required AuthUser navigation argument to and from a Bundle or a
 * SavedStateHandle. Writing checks AuthUser's class at runtime and stores it as Parcelable if
 * possible, otherwise as Serializable. If AuthUser is neither, writing throws
 * UnsupportedOperationException. Reading reverses this and rejects a missing key or a null value
 * with IllegalArgumentException, so every instance built by fromBundle or fromSavedStateHandle
 * holds a non-null user. The key "user" must match on both sides.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.employee.data.auth.dto.AuthUser

data class LoginCallCodeFragmentArgs(
  val user: AuthUser
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is always stored as
    // Parcelable.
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

  /**
   * Uses the same Parcelable-then-Serializable order as toBundle, so both forms hold the same kind
   * of value under "user".
   */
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
    fun fromBundle(bundle: Bundle): LoginCallCodeFragmentArgs {
      // Sets the class loader so that the stored AuthUser can be unmarshalled with the app's own
      // classes.
      bundle.setClassLoader(LoginCallCodeFragmentArgs::class.java.classLoader)
      val __user : AuthUser?
      if (bundle.containsKey("user")) {
        if (Parcelable::class.java.isAssignableFrom(AuthUser::class.java) ||
            Serializable::class.java.isAssignableFrom(AuthUser::class.java)) {
          // bundle.get returns whichever form was stored, and the single cast covers both the
          // Parcelable and the Serializable case.
          __user = bundle.get("user") as AuthUser?
        } else {
          throw UnsupportedOperationException(AuthUser::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null is rejected, because the constructor takes a
        // non-null AuthUser.
        if (__user == null) {
          throw IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue")
      }
      return LoginCallCodeFragmentArgs(__user)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        LoginCallCodeFragmentArgs {
      val __user : AuthUser?
      if (savedStateHandle.contains("user")) {
        if (Parcelable::class.java.isAssignableFrom(AuthUser::class.java) ||
            Serializable::class.java.isAssignableFrom(AuthUser::class.java)) {
          // The value comes back typed by the declared AuthUser? local, so no explicit cast is
          // needed here.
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
      return LoginCallCodeFragmentArgs(__user)
    }
  }
}
