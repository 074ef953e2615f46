/*
 * Carries the average pay amount passed as a navigation argument under the key "payAmount",
 * converting it to and from a Bundle or a SavedStateHandle. Writing goes through toBundle or
 * toSavedStateHandle, and reading goes through fromBundle or fromSavedStateHandle. Both directions
 * use the same key and the same type check on AveragePay. Since AveragePay implements Serializable
 * but not Parcelable, the Serializable branch is the one taken.
 */
package ru.cyrodor.employee.ui.vacation.main.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic
import ru.cyrodor.employee.ui.vacation.main.viewModel.AveragePay

data class VacationPayCalculatorFragmentArgs(
    val payAmount: AveragePay
) : NavArgs {
    /**
     * Builds a fresh Bundle holding only payAmount; the args instance itself is left unchanged.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Type checks run on the class, not on the value, so AveragePay's declared interfaces fix
        // the branch; the final else throws only if it implements neither.
        if (Parcelable::class.java.isAssignableFrom(AveragePay::class.java)) {
            result.putParcelable("payAmount", this.payAmount as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AveragePay::class.java)) {
            result.putSerializable("payAmount", this.payAmount as Serializable)
        } else {
            throw UnsupportedOperationException(AveragePay::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(AveragePay::class.java)) {
            result.set("payAmount", this.payAmount as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AveragePay::class.java)) {
            result.set("payAmount", this.payAmount as Serializable)
        } else {
            throw UnsupportedOperationException(AveragePay::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VacationPayCalculatorFragmentArgs {
            // Sets the class loader before reading so the bundle can rebuild AveragePay from its
            // serialized form.
            bundle.setClassLoader(VacationPayCalculatorFragmentArgs::class.java.classLoader)
            // A missing key and a stored null fail separately, both with IllegalArgumentException;
            // there is no default value to fall back on.
            if (!bundle.containsKey("payAmount")) {
                throw IllegalArgumentException("Required argument \"payAmount\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(AveragePay::class.java) &&
                !Serializable::class.java.isAssignableFrom(AveragePay::class.java)) {
                throw UnsupportedOperationException(AveragePay::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            val payAmount = bundle.get("payAmount")
            if (payAmount == null) {
                throw IllegalArgumentException("Argument \"payAmount\" is marked as non-null but was passed a null value.")
            }
            // The cast throws ClassCastException if the key holds some other type.
            return VacationPayCalculatorFragmentArgs(payAmount as AveragePay)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                VacationPayCalculatorFragmentArgs {
            // Mirrors fromBundle with the same checks and messages, minus the class-loader step.
            if (!savedStateHandle.contains("payAmount")) {
                throw IllegalArgumentException("Required argument \"payAmount\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(AveragePay::class.java) &&
                !Serializable::class.java.isAssignableFrom(AveragePay::class.java)) {
                throw UnsupportedOperationException(AveragePay::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            val payAmount : AveragePay? = savedStateHandle.get("payAmount")
            if (payAmount == null) {
                throw IllegalArgumentException("Argument \"payAmount\" is marked as non-null but was passed a null value")
            }
            return VacationPayCalculatorFragmentArgs(payAmount)
        }
    }
}
