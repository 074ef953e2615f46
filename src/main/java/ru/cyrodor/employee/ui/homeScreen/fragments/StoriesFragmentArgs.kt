/*
 * Holds the stories screen's one navigation argument, startingPage, and moves it to and from a
 * Bundle or a SavedStateHandle under the same "startingPage" key. The two readers mirror the two
 * writers, and both fall back to 0 when the key is absent.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import android.os.Bundle
import androidx.annotation.NonNull
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class StoriesFragmentArgs(
    val startingPage: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("startingPage", this.startingPage)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("startingPage", this.startingPage)
        return result
    }

    companion object {
        @JvmStatic
        @NonNull
        fun fromBundle(@NonNull bundle: Bundle): StoriesFragmentArgs {
            bundle.classLoader = StoriesFragmentArgs::class.java.classLoader
            val __startingPage : Int
            if (bundle.containsKey("startingPage")) {
                __startingPage = bundle.getInt("startingPage")
            } else {
                __startingPage = 0
            }
            return StoriesFragmentArgs(__startingPage)
        }

        @JvmStatic
        @NonNull
        fun fromSavedStateHandle(@NonNull savedStateHandle: SavedStateHandle): StoriesFragmentArgs {
            val __startingPage : Int?
            if (savedStateHandle.contains("startingPage")) {
                __startingPage = savedStateHandle["startingPage"]
                // A key that is present with a null value is rejected instead of defaulting to 0,
                // because startingPage is a non-null Int; only a missing key gets the default.
                if (__startingPage == null) {
                    throw IllegalArgumentException("Argument \"startingPage\" of type integer does not support null values")
                }
            } else {
                __startingPage = 0
            }
            return StoriesFragmentArgs(__startingPage)
        }
    }
}
