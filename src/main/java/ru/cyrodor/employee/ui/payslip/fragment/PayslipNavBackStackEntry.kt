/*
 * Gives the back stack entry for the graph with id navGraphId, looked up through the fragment's
 * NavController each time it is invoked.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

internal class PayslipNavBackStackEntry(
    private val fragment: Fragment,
    private val navGraphId: Int
) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry {
        // Throws if that graph is not on the back stack.
        return fragment.findNavController().getBackStackEntry(navGraphId)
    }
}
