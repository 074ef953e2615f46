/*
 * Holds the isFromStart flag for the PIN-creation screen and moves it between the data class, a
 * Bundle and a SavedStateHandle. All four conversions use the one key "isFromStart". The two
 * readers treat a missing key as false, matching the constructor default.
 */
package ru.cyrodor.employee.ui.pincode.fragments.login

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PinCodeCreateInLoginFragmentArgs(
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
        // Writes the same key as toBundle, so a value saved in either form is read back unchanged
        // by the matching from-method.
        val result = SavedStateHandle()
        result.set("isFromStart", this.isFromStart)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PinCodeCreateInLoginFragmentArgs {
            bundle.classLoader = PinCodeCreateInLoginFragmentArgs::class.java.classLoader
            val __isFromStart : Boolean
            // Without this key an empty Bundle yields false. A Bundle holding true yields true.
            if (bundle.containsKey("isFromStart")) {
                __isFromStart = bundle.getBoolean("isFromStart")
            } else {
                __isFromStart = false
            }
            return PinCodeCreateInLoginFragmentArgs(__isFromStart)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PinCodeCreateInLoginFragmentArgs {
            val isFromStart : Boolean?
            if (savedStateHandle.contains("isFromStart")) {
                isFromStart = savedStateHandle["isFromStart"]
                // A stored null is rejected with IllegalArgumentException, while a missing key
                // silently becomes false. Callers must therefore either omit the key or store a
                // real boolean.
                if (isFromStart == null) {
                    throw IllegalArgumentException("Argument \"isFromStart\" of type boolean does " +
                            "not support null values")
                }
            } else {
                isFromStart = false
            }
            return PinCodeCreateInLoginFragmentArgs(isFromStart)
        }
    }
}
