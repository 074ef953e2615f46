/*
 * Holds the one required navigation argument, an EventPhotoReport, and converts it to and from a
 * Bundle or a SavedStateHandle under the key "reportData". Each direction checks at run time
 * whether EventPhotoReport is Parcelable or Serializable, preferring Parcelable, and throws
 * UnsupportedOperationException if it is neither. Reading throws IllegalArgumentException when the
 * key is absent or holds null, since the property is non-null and has no default. Writers and
 * readers must use the same key string for a round trip to work.
 */
package ru.cyrodor.employee.ui.events.media.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.employee.data.events.dto.EventPhotoReport

data class EventPhotosListFragmentArgs(
  val reportData: EventPhotoReport,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test looks at the declared class, not the instance, so every call takes the same branch;
    // Parcelable wins if the class is both.
    if (Parcelable::class.java.isAssignableFrom(EventPhotoReport::class.java)) {
      result.putParcelable("reportData", this.reportData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EventPhotoReport::class.java)) {
      result.putSerializable("reportData", this.reportData as Serializable)
    } else {
      throw UnsupportedOperationException(EventPhotoReport::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle but stores into a SavedStateHandle, the form that fromSavedStateHandle reads
   * back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(EventPhotoReport::class.java)) {
      result.set("reportData", this.reportData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EventPhotoReport::class.java)) {
      result.set("reportData", this.reportData as Serializable)
    } else {
      throw UnsupportedOperationException(EventPhotoReport::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EventPhotosListFragmentArgs {
      // Setting the class loader lets the bundle unparcel EventPhotoReport with the app's own
      // classes instead of the default loader.
      bundle.setClassLoader(EventPhotosListFragmentArgs::class.java.classLoader)
      val __reportData : EventPhotoReport?
      if (bundle.containsKey("reportData")) {
        if (Parcelable::class.java.isAssignableFrom(EventPhotoReport::class.java) ||
            Serializable::class.java.isAssignableFrom(EventPhotoReport::class.java)) {
          // Bundle.get returns whatever form was stored, so one cast covers both the Parcelable
          // and the Serializable case.
          __reportData = bundle.get("reportData") as EventPhotoReport?
        } else {
          throw UnsupportedOperationException(EventPhotoReport::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected here, apart from the missing-key case
        // handled below.
        if (__reportData == null) {
          throw IllegalArgumentException("Argument \"reportData\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"reportData\" is missing and does not have an android:defaultValue")
      }
      return EventPhotosListFragmentArgs(__reportData)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EventPhotosListFragmentArgs {
      val __reportData : EventPhotoReport?
      if (savedStateHandle.contains("reportData")) {
        if (Parcelable::class.java.isAssignableFrom(EventPhotoReport::class.java) ||
            Serializable::class.java.isAssignableFrom(EventPhotoReport::class.java)) {
          // The typed get casts the stored value to EventPhotoReport; the
          // Parcelable-or-Serializable check is the same as in fromBundle.
          __reportData = savedStateHandle.get<EventPhotoReport?>("reportData")
        } else {
          throw UnsupportedOperationException(EventPhotoReport::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // As in fromBundle, a stored null counts as an error even though the key exists.
        if (__reportData == null) {
          throw IllegalArgumentException("Argument \"reportData\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"reportData\" is missing and does not have an android:defaultValue")
      }
      return EventPhotosListFragmentArgs(__reportData)
    }
  }
}
