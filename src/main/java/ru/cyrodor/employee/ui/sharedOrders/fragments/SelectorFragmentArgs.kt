/*
 * Holds one required DocumentFilterType argument and moves it to and from a Bundle or a
 * SavedStateHandle. All four methods use the key "filterType", so toBundle pairs with fromBundle
 * and toSavedStateHandle pairs with fromSavedStateHandle. The readers throw
 * IllegalArgumentException when the key is missing or the value is null. Every path throws
 * UnsupportedOperationException if the type is neither Parcelable nor Serializable.
 */
package ru.cyrodor.employee.ui.sharedOrders.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.employee.ui.documents.history.model.DocumentFilterType

data class SelectorFragmentArgs(
    val filterType: DocumentFilterType
) : NavArgs {
    /**
     * The put method is chosen from the declared class, not from the runtime value, so Parcelable
     * wins if the type implements both interfaces.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DocumentFilterType::class.java)) {
            result.putParcelable("filterType", this.filterType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DocumentFilterType::class.java)) {
            result.putSerializable("filterType", this.filterType as Serializable)
        } else {
            // Reached only when the type implements neither interface; an enum is Serializable, so
            // it takes the branch above.
            throw UnsupportedOperationException(DocumentFilterType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same key and type checks as toBundle, giving a handle that fromSavedStateHandle can
     * read back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(DocumentFilterType::class.java)) {
            result.set("filterType", this.filterType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DocumentFilterType::class.java)) {
            result.set("filterType", this.filterType as Serializable)
        } else {
            throw UnsupportedOperationException(DocumentFilterType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectorFragmentArgs {
            // The class loader is set before reading so that a Parcelable value can be rebuilt
            // from this app's classes.
            bundle.classLoader = SelectorFragmentArgs::class.java.classLoader
            val __filterType : DocumentFilterType?
            if (bundle.containsKey("filterType")) {
                if (Parcelable::class.java.isAssignableFrom(DocumentFilterType::class.java) ||
                    Serializable::class.java.isAssignableFrom(DocumentFilterType::class.java)) {
                    // A stored value of another type fails this cast, while a stored null passes
                    // it and is rejected by the check below.
                    __filterType = bundle.get("filterType") as DocumentFilterType?
                } else {
                    throw UnsupportedOperationException(DocumentFilterType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__filterType == null) {
                    throw IllegalArgumentException("Argument \"filterType\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default, so a missing key is an error rather than a
                // fallback.
                throw IllegalArgumentException("Required argument \"filterType\" is missing and does not have an android:defaultValue")
            }
            return SelectorFragmentArgs(__filterType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectorFragmentArgs {
            val __filterType : DocumentFilterType?
            if (savedStateHandle.contains("filterType")) {
                if (Parcelable::class.java.isAssignableFrom(DocumentFilterType::class.java) ||
                    Serializable::class.java.isAssignableFrom(DocumentFilterType::class.java)) {
                    // Uses the same key and checks as fromBundle, but the handle needs no class
                    // loader step.
                    __filterType = savedStateHandle.get<DocumentFilterType?>("filterType")
                } else {
                    throw UnsupportedOperationException(DocumentFilterType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__filterType == null) {
                    throw IllegalArgumentException("Argument \"filterType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"filterType\" is missing and does not have an android:defaultValue")
            }
            return SelectorFragmentArgs(__filterType)
        }
    }
}
