/*
 * Supplies a fragment's arguments bundle, throwing IllegalStateException when the fragment holds
 * no arguments.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

class PayslipFragmentBundleProvider(
    private val fragment: Fragment
) : () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException(
            "Fragment $fragment has null arguments"
        )
    }
}
