/*
 * Carries the rating screen's navigation arguments: a required request id and an optional fromHome
 * flag that defaults to false. The values travel in a Bundle or a SavedStateHandle under the keys
 * "requestId" and "fromHome", so the writers and readers here must use the same key strings.
 * Reading fails on a missing requestId, and the SavedStateHandle path also fails on stored nulls.
 */
package ru.cyrodor.employee.ui.feedback.hotline.rating.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class HotlineRatingFragmentArgs(
    val requestId: Long,
    val fromHome: Boolean = false
) : NavArgs {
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
    fun fromBundle(bundle: Bundle): HotlineRatingFragmentArgs {
      bundle.classLoader = HotlineRatingFragmentArgs::class.java.classLoader
      val __requestId : Long
      // A missing requestId throws because it has no default value. For example, reading an empty
      // Bundle fails here.
      if (bundle.containsKey("requestId")) {
        __requestId = bundle.getLong("requestId")
      } else {
        throw IllegalArgumentException("Required argument \"requestId\" is missing and does not have an android:defaultValue")
      }
      val __fromHome : Boolean
      // An absent fromHome becomes false, the same as the constructor default.
      if (bundle.containsKey("fromHome")) {
        __fromHome = bundle.getBoolean("fromHome")
      } else {
        __fromHome = false
      }
      return HotlineRatingFragmentArgs(__requestId, __fromHome)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HotlineRatingFragmentArgs {
      val __requestId : Long?
      if (savedStateHandle.contains("requestId")) {
        // The handle holds nullable values, so a key that is present but null passes contains()
        // and is caught by the explicit check below.
        __requestId = savedStateHandle["requestId"]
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
        // As in fromBundle, an absent flag falls back to false rather than throwing.
        __fromHome = false
      }
      return HotlineRatingFragmentArgs(__requestId, __fromHome)
    }
  }
}
