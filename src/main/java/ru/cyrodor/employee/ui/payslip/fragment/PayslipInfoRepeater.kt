/*
 * Collects the payslip flow into a PayslipInfoCollector bound to the fragment, only while the
 * fragment's view lifecycle is at least the given state.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.payslip.model.PayslipBasicInfo

class PayslipInfoRepeater(
    private val fragmentOwner: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<PayslipBasicInfo?>,
    private val payslipFragment: PayslipFragment
) {

    suspend fun run() {
        // Collection is cancelled when the view lifecycle drops below state and restarted when it
        // rises again, so run suspends until that lifecycle is destroyed.
        fragmentOwner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            flow.collect(
                PayslipInfoCollector(payslipFragment)
            )
        }
    }
}
