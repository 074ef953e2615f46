/*
 * Carries the one required argument of the web view screen and converts it to and from a Bundle or
 * a SavedStateHandle, always under the key "link". Reading from either source throws
 * IllegalArgumentException when the key is absent or its value is null, so an instance never holds
 * a missing address.
 */
package ru.cyrodor.employee.ui.beginner.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The address of the page to show, required and non-null, under the key "link".
 */
data class BeginnerWebviewFragmentArgs(
  val link: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("link", this.link)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("link", this.link)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BeginnerWebviewFragmentArgs {
      // Setting the class loader first lets the Bundle unpack its contents with this app's
      // classes.
      bundle.setClassLoader(BeginnerWebviewFragmentArgs::class.java.classLoader)
      val __link : String?
      if (bundle.containsKey("link")) {
        __link = bundle.getString("link")
        // containsKey is true even when null was stored under the key, so this second check is
        // what rejects a null address.
        if (__link == null) {
          throw IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"link\" is missing and does not have an android:defaultValue")
      }
      return BeginnerWebviewFragmentArgs(__link)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BeginnerWebviewFragmentArgs {
      val __link : String?
      if (savedStateHandle.contains("link")) {
        __link = savedStateHandle["link"]
        if (__link == null) {
          throw IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"link\" is missing and does not have an android:defaultValue")
      }
      return BeginnerWebviewFragmentArgs(__link)
    }
  }
}
