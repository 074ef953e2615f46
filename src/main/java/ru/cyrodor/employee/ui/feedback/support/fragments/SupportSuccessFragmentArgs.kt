/*
 * Carries the success message to the support success screen and converts it to and from a Bundle
 * or a SavedStateHandle, both under the same key.
 */
package ru.cyrodor.employee.ui.feedback.support.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The text shown on the success screen, required and non-null, under the key "message".
 */
data class SupportSuccessFragmentArgs(
    val message: String
) : NavArgs {
    /**
     * The key written here must match the key read in fromBundle and fromSavedStateHandle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("message", this.message)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("message", this.message)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SupportSuccessFragmentArgs {
            bundle.setClassLoader(SupportSuccessFragmentArgs::class.java.classLoader)
            val __message : String?
            if (bundle.containsKey("message")) {
                __message = bundle.getString("message")
                // A key mapped to null and a missing key both fail with IllegalArgumentException,
                // but with different messages.
                if (__message == null) {
                    throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            // For example, a Bundle written by toBundle with message "Done" reads back as an equal
            // instance.
            return SupportSuccessFragmentArgs(__message)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SupportSuccessFragmentArgs {
            val __message : String?
            if (savedStateHandle.contains("message")) {
                // Runs the same checks as fromBundle, but reads the handle by key with no
                // class-loader step.
                __message = savedStateHandle["message"]
                if (__message == null) {
                    throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            return SupportSuccessFragmentArgs(__message)
        }
    }
}
