/*
 * Carries one required EventInfoDto between navigation destinations under the key "item". It can
 * convert it to and from either a Bundle or a SavedStateHandle. The writers (toBundle,
 * toSavedStateHandle) and the readers (fromBundle, fromSavedStateHandle) must agree on that key.
 * Each method chooses the Parcelable path first and the Serializable path second, by checking the
 * EventInfoDto class at run time. Reading throws IllegalArgumentException when the key is absent
 * or holds null. Every method throws UnsupportedOperationException if the type is neither
 * Parcelable nor Serializable.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.employee.data.events.dto.EventInfoDto

data class EventInfoFragmentArgs(
    val item: EventInfoDto
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type implementing both is stored as a
        // Parcelable. The test is on the declared class EventInfoDto, not on the runtime instance.
        if (Parcelable::class.java.isAssignableFrom(EventInfoDto::class.java)) {
            result.putParcelable("item", this.item as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EventInfoDto::class.java)) {
            result.putSerializable("item", this.item as Serializable)
        } else {
            throw UnsupportedOperationException(EventInfoDto::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(EventInfoDto::class.java)) {
            result.set("item", this.item as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EventInfoDto::class.java)) {
            result.set("item", this.item as Serializable)
        } else {
            throw UnsupportedOperationException(EventInfoDto::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventInfoFragmentArgs {
            // The bundle is given this class's loader so it can resolve EventInfoDto when it
            // unpacks a parcelled value.
            bundle.classLoader = EventInfoFragmentArgs::class.java.classLoader
            val __item : EventInfoDto?
            if (bundle.containsKey("item")) {
                if (Parcelable::class.java.isAssignableFrom(EventInfoDto::class.java) ||
                    Serializable::class.java.isAssignableFrom(EventInfoDto::class.java)) {
                    // The cast targets a nullable type, so a stored null gets through here and is
                    // rejected by the explicit check below rather than failing in the cast.
                    __item = bundle.get("item") as EventInfoDto?
                } else {
                    throw UnsupportedOperationException(EventInfoDto::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key,
                // because item is non-null.
                if (__item == null) {
                    throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"item\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return EventInfoFragmentArgs(__item)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EventInfoFragmentArgs {
            val __item : EventInfoDto?
            if (savedStateHandle.contains("item")) {
                if (Parcelable::class.java.isAssignableFrom(EventInfoDto::class.java) ||
                    Serializable::class.java.isAssignableFrom(EventInfoDto::class.java)) {
                    __item = savedStateHandle.get<EventInfoDto?>("item")
                } else {
                    throw UnsupportedOperationException(EventInfoDto::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__item == null) {
                    throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"item\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return EventInfoFragmentArgs(__item)
        }
    }
}
