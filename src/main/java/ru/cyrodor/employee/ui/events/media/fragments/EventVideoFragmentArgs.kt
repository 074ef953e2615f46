/*
 * Carries the one required video URL to the video screen, writing it under the key "videoUrl" into
 * a Bundle or a SavedStateHandle and reading it back. The companion readers mirror the writers.
 * Each reader checks that the key exists and that its value is non-null, and throws
 * IllegalArgumentException otherwise, so a built instance always holds a real string.
 */
package ru.cyrodor.employee.ui.events.media.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EventVideoFragmentArgs(
  public val videoUrl: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("videoUrl", this.videoUrl)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("videoUrl", this.videoUrl)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EventVideoFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read from the
      // bundle.
      bundle.setClassLoader(EventVideoFragmentArgs::class.java.getClassLoader())
      val __videoUrl : String?
      if (bundle.containsKey("videoUrl")) {
        __videoUrl = bundle.getString("videoUrl")
        // A key that is present but holds null is rejected with its own message, apart from the
        // missing-key case below.
        if (__videoUrl == null) {
          throw IllegalArgumentException("Argument \"videoUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"videoUrl\" is missing and does not have an android:defaultValue")
      }
      return EventVideoFragmentArgs(__videoUrl)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EventVideoFragmentArgs {
      val __videoUrl : String?
      if (savedStateHandle.contains("videoUrl")) {
        __videoUrl = savedStateHandle["videoUrl"]
        if (__videoUrl == null) {
          throw IllegalArgumentException("Argument \"videoUrl\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"videoUrl\" is missing and does not have an android:defaultValue")
      }
      return EventVideoFragmentArgs(__videoUrl)
    }
  }
}
