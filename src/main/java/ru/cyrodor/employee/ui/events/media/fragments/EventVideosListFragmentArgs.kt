/*
 * Carries an EventVideoReport to the video list screen, storing it under the key "report" in a
 * Bundle or a SavedStateHandle and reading it back. Each method picks its path at run time by
 * checking whether EventVideoReport implements Parcelable, then Serializable, and throws
 * UnsupportedOperationException if it is neither. The readers require the key to be present and
 * its value to be non-null, so a built instance always holds a report.
 */
package ru.cyrodor.employee.ui.events.media.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.employee.data.events.dto.EventVideoReport

data class EventVideosListFragmentArgs(
  public val report: EventVideoReport
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(EventVideoReport::class.java)) {
      result.putParcelable("report", this.report as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EventVideoReport::class.java)) {
      result.putSerializable("report", this.report as Serializable)
    } else {
      throw UnsupportedOperationException(EventVideoReport::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(EventVideoReport::class.java)) {
      result.set("report", this.report as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EventVideoReport::class.java)) {
      result.set("report", this.report as Serializable)
    } else {
      throw UnsupportedOperationException(EventVideoReport::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EventVideosListFragmentArgs {
      // The class loader is set before reading so that the stored report can be rebuilt as an
      // EventVideoReport.
      bundle.setClassLoader(EventVideosListFragmentArgs::class.java.getClassLoader())
      val __report : EventVideoReport?
      if (bundle.containsKey("report")) {
        // Reading needs no separate branch per interface, because Bundle.get returns the stored
        // object either way. The check only rejects a type that could not have been stored.
        if (Parcelable::class.java.isAssignableFrom(EventVideoReport::class.java) ||
            Serializable::class.java.isAssignableFrom(EventVideoReport::class.java)) {
          // The cast is to a nullable type, so a stored null passes through to the explicit null
          // check below and does not fail as a cast error.
          __report = bundle.get("report") as EventVideoReport?
        } else {
          throw UnsupportedOperationException(EventVideoReport::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__report == null) {
          throw IllegalArgumentException("Argument \"report\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"report\" is missing and does not have an android:defaultValue")
      }
      return EventVideosListFragmentArgs(__report)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        EventVideosListFragmentArgs {
      val __report : EventVideoReport?
      if (savedStateHandle.contains("report")) {
        if (Parcelable::class.java.isAssignableFrom(EventVideoReport::class.java) ||
            Serializable::class.java.isAssignableFrom(EventVideoReport::class.java)) {
          // The value's type comes from the declared EventVideoReport? variable, so no explicit
          // cast is written here.
          __report = savedStateHandle["report"]
        } else {
          throw UnsupportedOperationException(EventVideoReport::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__report == null) {
          throw IllegalArgumentException("Argument \"report\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"report\" is missing and does not have an android:defaultValue")
      }
      return EventVideosListFragmentArgs(__report)
    }
  }
}
