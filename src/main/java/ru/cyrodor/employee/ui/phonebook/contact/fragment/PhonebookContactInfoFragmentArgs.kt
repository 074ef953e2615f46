/*
 * Holds the one required Long argument "id" for the contact info screen and converts it to and
 * from a Bundle or a SavedStateHandle under the same "id" key. Both writers always store the key.
 * Both readers throw IllegalArgumentException when the key is absent, and the SavedStateHandle
 * reader also rejects a stored null, so every instance they build has a real id.
 */
package ru.cyrodor.employee.ui.phonebook.contact.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PhonebookContactInfoFragmentArgs(
    val id: Long
) : NavArgs {
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putLong("id", this.id)
        return __outBundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        __outSavedStateHandle["id"] = this.id
        return __outSavedStateHandle
    }

    companion object {
        @Suppress("CanBeVal", "LocalVariableName")
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhonebookContactInfoFragmentArgs {
            // Sets the bundle's class loader before any value is read.
            bundle.classLoader = PhonebookContactInfoFragmentArgs::class.java.classLoader
            val __id : Long
            // The key check is needed because getLong returns 0 for a missing key, which would
            // otherwise pass as an id.
            if (bundle.containsKey("id")) {
                __id = bundle.getLong("id")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            return PhonebookContactInfoFragmentArgs(__id)
        }

        @Suppress("CanBeVal", "LocalVariableName")
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PhonebookContactInfoFragmentArgs {
            // Nullable because values read from a SavedStateHandle may be null.
            val __id : Long?
            if (savedStateHandle.contains("id")) {
                __id = savedStateHandle["id"]
                if (__id == null) {
                    throw IllegalArgumentException("Argument \"id\" of type long does not support null" +
                     " values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have" +
                 " an android:defaultValue")
            }
            // After the null check, __id is smart-cast to a non-null Long.
            return PhonebookContactInfoFragmentArgs(__id)
        }
    }
}
