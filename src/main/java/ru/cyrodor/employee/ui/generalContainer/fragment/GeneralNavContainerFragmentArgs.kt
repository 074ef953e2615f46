/*
 * Converts the container fragment's single required Destination argument between a typed object
 * and either a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write it under the
 * key "destination", and fromBundle and fromSavedStateHandle read it back from that same key, so
 * the key must stay identical in all four places. Each method checks at run time whether
 * Destination is Parcelable or Serializable (an enum counts as Serializable) and throws
 * UnsupportedOperationException if it is neither. Reading also rejects a missing key or a null
 * value with IllegalArgumentException.
 */
package ru.cyrodor.employee.ui.generalContainer.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic
import ru.cyrodor.employee.ui.generalContainer.model.Destination

data class GeneralNavContainerFragmentArgs(
    val destination: Destination
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a Destination that implements both interfaces is always
        // stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Destination::class.java)) {
            result.putParcelable("destination", this.destination as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Destination::class.java)) {
            result.putSerializable("destination", this.destination as Serializable)
        } else {
            throw UnsupportedOperationException(Destination::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same branch order as toBundle, so fromSavedStateHandle gets back whatever form
     * toBundle would have chosen.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Destination::class.java)) {
            result.set("destination", this.destination as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Destination::class.java)) {
            result.set("destination", this.destination as Serializable)
        } else {
            throw UnsupportedOperationException(Destination::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GeneralNavContainerFragmentArgs {
            // Gives the Bundle this class's loader so that a Parcelable Destination can be
            // recreated as the app's own class when it is read.
            bundle.classLoader = GeneralNavContainerFragmentArgs::class.java.classLoader
            val __destination : Destination?
            if (bundle.containsKey("destination")) {
                if (Parcelable::class.java.isAssignableFrom(Destination::class.java) ||
                        Serializable::class.java.isAssignableFrom(Destination::class.java)) {
                    // get returns null both for an absent key and for a key stored with a null
                    // value, so the containsKey check above is not enough and a null still has to
                    // be rejected here; a value of another type fails the cast with
                    // ClassCastException.
                    __destination = bundle.get("destination") as Destination?
                    if (__destination == null) {
                        throw IllegalArgumentException("Argument \"destination\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Destination::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The argument has no default, so a Bundle without the key cannot produce an
                // instance.
                throw IllegalArgumentException("Required argument \"destination\" is missing and does not have an android:defaultValue")
            }
            // Every path that reaches this line has assigned a non-null value, so it is smart-cast
            // to Destination.
            return GeneralNavContainerFragmentArgs(__destination)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GeneralNavContainerFragmentArgs {
            val __destination : Destination?
            if (savedStateHandle.contains("destination")) {
                if (Parcelable::class.java.isAssignableFrom(Destination::class.java) ||
                        Serializable::class.java.isAssignableFrom(Destination::class.java)) {
                    __destination = savedStateHandle.get<Destination?>("destination")
                    if (__destination == null) {
                        throw IllegalArgumentException("Argument \"destination\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(Destination::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"destination\" is missing and does not have an android:defaultValue")
            }
            return GeneralNavContainerFragmentArgs(__destination)
        }
    }
}
