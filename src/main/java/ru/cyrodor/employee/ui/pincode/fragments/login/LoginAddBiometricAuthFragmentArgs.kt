/*
 * Carries the single isFromStart flag for the biometric-setup screen through navigation,
 * converting it to and from a Bundle or a SavedStateHandle under the key "isFromStart". Both
 * readers fall back to false when the key is absent, so navigating without arguments gives the
 * same value as the constructor default. For example, toBundle() on a true instance, read back by
 * fromBundle, gives true again.
 */
package ru.cyrodor.employee.ui.pincode.fragments.login

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LoginAddBiometricAuthFragmentArgs(
    val isFromStart: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isFromStart", this.isFromStart)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isFromStart", this.isFromStart)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginAddBiometricAuthFragmentArgs {
            bundle.classLoader = LoginAddBiometricAuthFragmentArgs::class.java.classLoader
            val __isFromStart : Boolean
            // The key check makes the missing-key default explicit. A missing key gives false
            // here, which is also what getBoolean returns for an absent key.
            if (bundle.containsKey("isFromStart")) {
                __isFromStart = bundle.getBoolean("isFromStart")
            } else {
                __isFromStart = false
            }
            return LoginAddBiometricAuthFragmentArgs(__isFromStart)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LoginAddBiometricAuthFragmentArgs {
            val isFromStart : Boolean?
            if (savedStateHandle.contains("isFromStart")) {
                isFromStart = savedStateHandle["isFromStart"]
                // Unlike fromBundle, a key that is present but holds null is rejected rather than
                // defaulted. So a handle where "isFromStart" was set to null throws instead of
                // giving false.
                if (isFromStart == null) {
                    throw IllegalArgumentException("Argument \"isFromStart\" of type boolean does " +
                            "not support null values")
                }
            } else {
                isFromStart = false
            }
            return LoginAddBiometricAuthFragmentArgs(isFromStart)
        }
    }
}
