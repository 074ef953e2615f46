/*
 * Carries the support screen's two navigation arguments, a flag for whether the user is authorized
 * and an optional AuthUser, and converts them to and from a Bundle or a SavedStateHandle. Each
 * value sits under the key "isUserAuthorized" or "authUser". The two writers and the two readers
 * mirror each other, so these key strings must stay the same in all four. When a key is absent,
 * the readers fall back to the constructor defaults, true and null.
 */
package ru.cyrodor.employee.ui.feedback.support.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.employee.data.auth.dto.AuthUser

data class SupportFragmentArgs(
        val isUserAuthorized: Boolean = true,
        val authUser: AuthUser? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isUserAuthorized", this.isUserAuthorized)
        // Parcelable is checked first, so a class implementing both interfaces is stored as
        // Parcelable. If AuthUser implements neither, no "authUser" key is written, and reading
        // gives null.
        if (Parcelable::class.java.isAssignableFrom(AuthUser::class.java)) {
            result.putParcelable("authUser", this.authUser as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthUser::class.java)) {
            result.putSerializable("authUser", this.authUser as Serializable?)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["isUserAuthorized"] = this.isUserAuthorized
        if (Parcelable::class.java.isAssignableFrom(AuthUser::class.java)) {
            result["authUser"] = this.authUser as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(AuthUser::class.java)) {
            result["authUser"] = this.authUser as Serializable?
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SupportFragmentArgs {
            // Uses this class's loader so that a Parcelable AuthUser can be rebuilt when the
            // bundle is unparcelled.
            bundle.classLoader = SupportFragmentArgs::class.java.classLoader
            val __isUserAuthorized : Boolean
            if (bundle.containsKey("isUserAuthorized")) {
                __isUserAuthorized = bundle.getBoolean("isUserAuthorized")
            } else {
                // Same default as the constructor, so a bundle without the key reads as an
                // authorized user.
                __isUserAuthorized = true
            }
            var __authUser : AuthUser? = null
            if (bundle.containsKey("authUser")) {
                if (Parcelable::class.java.isAssignableFrom(AuthUser::class.java) ||
                        Serializable::class.java.isAssignableFrom(AuthUser::class.java)) {
                    // A key stored with a null value reads back as a null authUser.
                    __authUser = bundle.get("authUser") as AuthUser?
                } else {
                    throw UnsupportedOperationException(AuthUser::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return SupportFragmentArgs(__isUserAuthorized, __authUser)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SupportFragmentArgs {
            val __isUserAuthorized : Boolean?
            if (savedStateHandle.contains("isUserAuthorized")) {
                __isUserAuthorized = savedStateHandle["isUserAuthorized"]
                // A key that is present but holds null is rejected here, whereas a missing key
                // falls back to true.
                if (__isUserAuthorized == null) {
                    throw IllegalArgumentException("Argument \"isUserAuthorized\" of type boolean does not support null values")
                }
            } else {
                __isUserAuthorized = true
            }
            var __authUser : AuthUser? = null
            if (savedStateHandle.contains("authUser")) {
                if (Parcelable::class.java.isAssignableFrom(AuthUser::class.java) ||
                        Serializable::class.java.isAssignableFrom(AuthUser::class.java)) {
                    __authUser = savedStateHandle["authUser"]
                } else {
                    throw UnsupportedOperationException(AuthUser::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return SupportFragmentArgs(__isUserAuthorized, __authUser)
        }
    }
}
