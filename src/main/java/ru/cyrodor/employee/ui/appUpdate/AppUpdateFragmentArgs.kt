/*
 * Holds one optional update message, stored under the key "updateText" so that it can go to and
 * from a Bundle or a SavedStateHandle. The fragment reads it through navArgs, which builds it from
 * the destination's argument bundle.
 */
package ru.cyrodor.employee.ui.appUpdate

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AppUpdateFragmentArgs(
    val updateText: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // A null value is still written, so after a round trip the key is present with a null
        // value.
        result.putString("updateText", this.updateText)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("updateText", this.updateText)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppUpdateFragmentArgs {
            // The class loader is set before reading so that the Bundle unparcels its contents
            // with this app's classes.
            bundle.classLoader = AppUpdateFragmentArgs::class.java.classLoader
            val __updateText : String?
            if (bundle.containsKey("updateText")) {
                __updateText = bundle.getString("updateText")
            } else {
                __updateText = null
            }
            return AppUpdateFragmentArgs(
                __updateText
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AppUpdateFragmentArgs {
            val __updateText : String?
            if (savedStateHandle.contains("updateText")) {
                __updateText = savedStateHandle["updateText"]
            } else {
                __updateText = null
            }
            return AppUpdateFragmentArgs(
                __updateText
            )
        }
    }
}
