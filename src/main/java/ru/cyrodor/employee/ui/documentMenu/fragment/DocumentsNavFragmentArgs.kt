/*
 * Carries the one required DocumentDestination argument for the documents navigation screen and
 * moves it in and out of a Bundle or a SavedStateHandle under the key "destination". toBundle and
 * toSavedStateHandle write the value, and fromBundle and fromSavedStateHandle read it back, so all
 * four must use the same key. Reading rejects a missing key or a null value with
 * IllegalArgumentException, because the property is non-null and has no default.
 */
package ru.cyrodor.employee.ui.documentMenu.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.employee.ui.documentMenu.model.DocumentDestination

data class DocumentsNavFragmentArgs(
    val destination: DocumentDestination
): NavArgs {

    /**
     * DocumentDestination implements Parcelable, so the first branch stores it with putParcelable;
     * the Serializable and exception branches are reached only if that type stops being
     * Parcelable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DocumentDestination::class.java)) {
            result.putParcelable("destination", this.destination as Parcelable)
        }
        else
        if (Serializable::class.java.isAssignableFrom(DocumentDestination::class.java)) {
            result.putSerializable("destination", this.destination as Serializable)
        }
        else {
            throw UnsupportedOperationException(DocumentDestination::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same type checks as toBundle, so a destination written here can be read back by
     * fromSavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(DocumentDestination::class.java)) {
            result.set("destination", this.destination as Parcelable)
        }
        else
        if (Serializable::class.java.isAssignableFrom(DocumentDestination::class.java)) {
            result.set("destination", this.destination as Serializable)
        }
        else {
            throw UnsupportedOperationException(DocumentDestination::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentsNavFragmentArgs {
            // The class loader is set before reading so the Bundle can rebuild the parcelized
            // DocumentDestination subclasses declared in this app.
            bundle.classLoader = DocumentsNavFragmentArgs::class.java.classLoader
            val __destination : DocumentDestination?
            if (bundle.containsKey("destination")) {
                if (Parcelable::class.java.isAssignableFrom(DocumentDestination::class.java) ||
                        Serializable::class.java.isAssignableFrom(DocumentDestination::class.java)) {
                    // The cast accepts any subclass: a stored Payslip("42") comes back as a
                    // Payslip with id "42", while a non-null value of another type throws
                    // ClassCastException.
                    __destination = bundle.get("destination") as DocumentDestination?
                }
                else {
                    throw UnsupportedOperationException(DocumentDestination::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected separately from a missing key, so callers
                // see which rule was broken.
                if (__destination == null) {
                    throw IllegalArgumentException("Argument \"destination\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"destination\" is missing and does not have an android:defaultValue")
            }
            return DocumentsNavFragmentArgs(__destination)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DocumentsNavFragmentArgs {
            // Follows the same rules as fromBundle, including both IllegalArgumentException cases,
            // but reads through the typed get.
            val __destination : DocumentDestination?
            if (savedStateHandle.contains("destination")) {
                if (Parcelable::class.java.isAssignableFrom(DocumentDestination::class.java) ||
                        Serializable::class.java.isAssignableFrom(DocumentDestination::class.java)) {
                    __destination = savedStateHandle.get<DocumentDestination?>("destination")
                }
                else {
                    throw UnsupportedOperationException(DocumentDestination::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__destination == null) {
                    throw IllegalArgumentException("Argument \"destination\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"destination\" is missing and does not have an android:defaultValue")
            }
            return DocumentsNavFragmentArgs(__destination)
        }
    }
}
