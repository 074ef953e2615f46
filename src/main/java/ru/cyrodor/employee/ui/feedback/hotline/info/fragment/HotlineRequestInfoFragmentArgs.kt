/*
 * Holds the two navigation arguments of the hotline request info screen and converts them to and
 * from a Bundle or a SavedStateHandle under the keys "requestId" and "fromHome". Both read paths
 * require requestId and throw if it is absent. When fromHome is absent they use false, the same as
 * the constructor default. The write methods and read methods must use identical key strings, or a
 * round trip loses values.
 */
package ru.cyrodor.employee.ui.feedback.hotline.info.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class HotlineRequestInfoFragmentArgs(
  val requestId: Long,
  val fromHome: Boolean = false,
) : NavArgs {
  /**
   * Writes both keys every time, so passing the result to fromBundle returns an equal object.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("requestId", this.requestId)
    result.putBoolean("fromHome", this.fromHome)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("requestId", this.requestId)
    result.set("fromHome", this.fromHome)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HotlineRequestInfoFragmentArgs {
      bundle.setClassLoader(HotlineRequestInfoFragmentArgs::class.java.classLoader)
      val __requestId : Long
      // A missing requestId is an error rather than a default, because the constructor gives it no
      // default value.
      if (bundle.containsKey("requestId")) {
        __requestId = bundle.getLong("requestId")
      } else {
        throw IllegalArgumentException("Required argument \"requestId\" is missing and does not have an android:defaultValue")
      }
      val __fromHome : Boolean
      // A bundle holding only requestId = 7 yields HotlineRequestInfoFragmentArgs(7, false).
      if (bundle.containsKey("fromHome")) {
        __fromHome = bundle.getBoolean("fromHome")
      } else {
        __fromHome = false
      }
      return HotlineRequestInfoFragmentArgs(__requestId, __fromHome)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HotlineRequestInfoFragmentArgs {
      // Declared nullable because a SavedStateHandle lookup may return null even when the key
      // exists.
      val __requestId : Long?
      if (savedStateHandle.contains("requestId")) {
        __requestId = savedStateHandle["requestId"]
        // Rejects a key that is present but mapped to null, which is a different case from an
        // absent key.
        if (__requestId == null) {
          throw IllegalArgumentException("Argument \"requestId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"requestId\" is missing and does not have an android:defaultValue")
      }
      val __fromHome : Boolean?
      if (savedStateHandle.contains("fromHome")) {
        __fromHome = savedStateHandle["fromHome"]
        if (__fromHome == null) {
          throw IllegalArgumentException("Argument \"fromHome\" of type boolean does not support null values")
        }
      } else {
        __fromHome = false
      }
      // Both locals are known non-null here after the checks above, so they pass to the non-null
      // constructor parameters.
      return HotlineRequestInfoFragmentArgs(__requestId, __fromHome)
    }
  }
}
