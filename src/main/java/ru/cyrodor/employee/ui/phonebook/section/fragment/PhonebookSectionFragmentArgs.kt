/*
 * Holds the section screen's two arguments, a required section id and an optional employees flag
 * that defaults to false, and converts them to and from a Bundle or a SavedStateHandle under the
 * keys "id" and "forceShowEmployees". Both writers always store both keys. Both readers throw
 * IllegalArgumentException when "id" is absent, and fall back to false when the flag is absent.
 * The SavedStateHandle reader also throws when a key is present but holds null.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PhonebookSectionFragmentArgs(
    val id: Long,
    val forceShowEmployees: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("id", this.id)
        result.putBoolean("forceShowEmployees", this.forceShowEmployees)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("id", this.id)
        result.set("forceShowEmployees", this.forceShowEmployees)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhonebookSectionFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = PhonebookSectionFragmentArgs::class.java.classLoader
            val __id : Long
            // The key is checked first because getLong returns 0 for a missing key, which could
            // not be told apart from a real id of 0.
            if (bundle.containsKey("id")) {
                __id = bundle.getLong("id")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val __forceShowEmployees : Boolean
            // An absent flag yields false, the same default as the constructor, so a bundle
            // holding only "id" still parses.
            if (bundle.containsKey("forceShowEmployees")) {
                __forceShowEmployees = bundle.getBoolean("forceShowEmployees")
            } else {
                __forceShowEmployees = false
            }
            return PhonebookSectionFragmentArgs(__id, __forceShowEmployees)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PhonebookSectionFragmentArgs {
            val __id : Long?
            if (savedStateHandle.contains("id")) {
                // The value is read as nullable so that a stored null is caught and rejected
                // rather than passed on as an id.
                __id = savedStateHandle.get<Long?>("id")
                if (__id == null) {
                    throw IllegalArgumentException("Argument \"id\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val __forceShowEmployees : Boolean?
            if (savedStateHandle.contains("forceShowEmployees")) {
                // Same rule as for "id": a present but null flag throws, while an absent one
                // becomes false.
                __forceShowEmployees = savedStateHandle.get<Boolean?>("forceShowEmployees")
                if (__forceShowEmployees == null) {
                    throw IllegalArgumentException("Argument \"forceShowEmployees\" of type boolean does not support null values")
                }
            } else {
                __forceShowEmployees = false
            }
            return PhonebookSectionFragmentArgs(__id, __forceShowEmployees)
        }
    }
}
