/*
 * Builds the argument-free navigation action to the selector destination; the private constructor
 * leaves only the companion factory.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.employee.R

class PayslipFragmentDirections private constructor() {
    companion object {
        fun toSelector(): NavDirections = ActionOnlyNavDirections(R.id.to_selector)
    }
}
