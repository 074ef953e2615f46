/*
 * Carries the onboarding screen's two flags through navigation. toBundle and toSavedStateHandle
 * write each flag under its own string key, and fromBundle and fromSavedStateHandle read the same
 * keys back. A missing key falls back to false, so an empty source gives the same result as the
 * constructor defaults.
 */
package ru.cyrodor.employee.ui.onboarding.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class OnboardingFragmentArgs(
    val showStartAnimation: Boolean = false,
    val showAllPages: Boolean = false
) : NavArgs {
    @Suppress("CanBeVal", "LocalVariableName")
    fun toBundle(): Bundle {
        val __result = Bundle()
        // These keys must match the strings read in fromBundle and fromSavedStateHandle exactly,
        // or a value silently comes back as false.
        __result.putBoolean("showStartAnimation", this.showStartAnimation)
        __result.putBoolean("showAllPages", this.showAllPages)
        return __result
    }

    @Suppress("CanBeVal", "LocalVariableName")
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["showStartAnimation"] = this.showStartAnimation
        __result["showAllPages"] = this.showAllPages
        return __result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): OnboardingFragmentArgs {
            bundle.classLoader = OnboardingFragmentArgs::class.java.classLoader
            val __showStartAnimation : Boolean
            // A missing key gives false, like the constructor default, so an empty bundle yields
            // OnboardingFragmentArgs(false, false).
            if (bundle.containsKey("showStartAnimation")) {
                __showStartAnimation = bundle.getBoolean("showStartAnimation")
            } else {
                __showStartAnimation = false
            }
            val __showAllPages : Boolean
            if (bundle.containsKey("showAllPages")) {
                __showAllPages = bundle.getBoolean("showAllPages")
            } else {
                __showAllPages = false
            }
            return OnboardingFragmentArgs(__showStartAnimation, __showAllPages)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OnboardingFragmentArgs {
            // This is nullable because a SavedStateHandle can hold an explicit null under a key
            // that is present; that case is rejected below instead of being read as false.
            val __showStartAnimation : Boolean?
            if (savedStateHandle.contains("showStartAnimation")) {
                __showStartAnimation = savedStateHandle["showStartAnimation"]
                if (__showStartAnimation == null) {
                    throw IllegalArgumentException("Argument \"showStartAnimation\" of type boolean does not support null values")
                }
            } else {
                // Only an absent key falls back to false. A key that is present with a null value
                // throws instead.
                __showStartAnimation = false
            }
            val __showAllPages : Boolean?
            if (savedStateHandle.contains("showAllPages")) {
                __showAllPages = savedStateHandle["showAllPages"]
                if (__showAllPages == null) {
                    throw IllegalArgumentException("Argument \"showAllPages\" of type boolean does not support null values")
                }
            } else {
                __showAllPages = false
            }
            return OnboardingFragmentArgs(__showStartAnimation, __showAllPages)
        }
    }
}
