/*
 * Holds the optional benefit type id for the privilege order screen and converts it to and from a
 * Bundle or a SavedStateHandle under the key benefit_type_id. Both readers return null when the
 * key is absent, so a missing argument and a stored null give equal args.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PrivilegeOrderFragmentArgs(
    val benefitTypeId: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("benefit_type_id", this.benefitTypeId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["benefit_type_id"] = this.benefitTypeId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PrivilegeOrderFragmentArgs {
            bundle.classLoader = PrivilegeOrderFragmentArgs::class.java.classLoader
            val __benefitTypeId : String?
            if (bundle.containsKey("benefit_type_id")) {
                // Bundle.getString returns null when the stored value is not a String.
                __benefitTypeId = bundle.getString("benefit_type_id")
            } else {
                __benefitTypeId = null
            }
            return PrivilegeOrderFragmentArgs(__benefitTypeId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PrivilegeOrderFragmentArgs {
            val __benefitTypeId : String?
            if (savedStateHandle.contains("benefit_type_id")) {
                // The typed get is unchecked, so a value of another type under this key fails with
                // ClassCastException at this assignment.
                __benefitTypeId = savedStateHandle["benefit_type_id"]
            } else {
                __benefitTypeId = null
            }
            return PrivilegeOrderFragmentArgs(__benefitTypeId)
        }
    }
}
