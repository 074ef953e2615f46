/*
 * Packs and unpacks the single required PrivilegeGroup argument of the privilege list screen under
 * the key "group". toBundle and toSavedStateHandle write the value, and fromBundle and
 * fromSavedStateHandle read it back, so both sides must use that same key. Each path checks
 * PrivilegeGroup's declared class at runtime and prefers Parcelable over Serializable. It throws
 * UnsupportedOperationException when the class is neither.
 */
package ru.cyrodor.employee.ui.privileges.list.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import ru.cyrodor.employee.data.privileges.dto.PrivilegeGroup

data class PrivilegeListFragmentArgs(
    val group: PrivilegeGroup
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so a type that implements both interfaces is always stored as
        // Parcelable; the check looks at the declared class, not at the instance.
        if (Parcelable::class.java.isAssignableFrom(PrivilegeGroup::class.java)) {
            result.putParcelable("group", this.group as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(PrivilegeGroup::class.java)) {
            result.putSerializable("group", this.group as java.io.Serializable)
        } else {
            // Throwing here means a caller never receives a Bundle without "group".
            throw UnsupportedOperationException(
                    PrivilegeGroup::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PrivilegeGroup::class.java)) {
            // Uses the same Parcelable-then-Serializable order as toBundle, so a handle built here
            // reads back through fromSavedStateHandle.
            result.set("group", this.group as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(PrivilegeGroup::class.java)) {
            result.set("group", this.group as java.io.Serializable)
        } else {
            throw UnsupportedOperationException(
                    PrivilegeGroup::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PrivilegeListFragmentArgs {
            // The class loader is set before reading so the Bundle can unparcel PrivilegeGroup
            // with the app's classes.
            bundle.classLoader = PrivilegeListFragmentArgs::class.java.classLoader
            val __group : PrivilegeGroup?
            if (bundle.containsKey("group")) {
                if (Parcelable::class.java.isAssignableFrom(PrivilegeGroup::class.java) ||
                    java.io.Serializable::class.java.isAssignableFrom(PrivilegeGroup::class.java)) {
                    // bundle.get returns whichever form toBundle stored, so one cast covers both
                    // the Parcelable and the Serializable branch.
                    __group = bundle.get("group") as PrivilegeGroup?
                } else {
                    throw UnsupportedOperationException(
                            PrivilegeGroup::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, so the
                // constructor always gets a non-null group.
                if (__group == null) {
                    throw IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so a Bundle without "group" fails here instead of
                // producing args.
                throw IllegalArgumentException("Required argument \"group\" is missing and does not have an android:defaultValue")
            }
            return PrivilegeListFragmentArgs(__group)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PrivilegeListFragmentArgs {
            // Same steps as fromBundle, except that no class loader is set, because the values are
            // read from the handle's own store.
            val __group : PrivilegeGroup?
            if (savedStateHandle.contains("group")) {
                if (Parcelable::class.java.isAssignableFrom(PrivilegeGroup::class.java) ||
                    java.io.Serializable::class.java.isAssignableFrom(PrivilegeGroup::class.java)) {
                    __group = savedStateHandle.get<Any?>("group") as PrivilegeGroup?
                } else {
                    throw UnsupportedOperationException(
                            PrivilegeGroup::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__group == null) {
                    throw IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"group\" is missing and does not have an android:defaultValue")
            }
            return PrivilegeListFragmentArgs(__group)
        }
    }
}
