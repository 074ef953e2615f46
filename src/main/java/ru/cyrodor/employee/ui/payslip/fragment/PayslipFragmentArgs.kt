/*
 * Carries the optional payslip id between navigation destinations, reading it from a Bundle or a
 * SavedStateHandle and writing it back to either.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PayslipFragmentArgs(
    val id: String? = null
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(
            bundle: Bundle
        ): PayslipFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel its stored
            // values.
            bundle.setClassLoader(PayslipFragmentArgs::class.java.classLoader)
            val id: String?
            if (bundle.containsKey("id")) {
                id = bundle.getString("id")
            } else {
                id = null
            }
            return PayslipFragmentArgs(id)
        }

        @JvmStatic
        fun fromSavedStateHandle(
            savedStateHandle: SavedStateHandle
        ): PayslipFragmentArgs {
            val id: String?
            if (savedStateHandle.contains("id")) {
                id = savedStateHandle["id"]
            } else {
                id = null
            }
            return PayslipFragmentArgs(id)
        }
    }

    fun toBundle(): Bundle {
        val result = Bundle()
        // The key is written even when id is null, so a round trip through fromBundle restores
        // null.
        result.putString("id", this.id)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("id", this.id)
        return result
    }
}
