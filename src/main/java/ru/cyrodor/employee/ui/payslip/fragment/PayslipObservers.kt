/*
 * Two suspending helpers collect a flow while the fragment's view lifecycle is at least the given
 * state. One renders UiState into the binding, and the other runs effects. Each call suspends
 * until the view lifecycle is destroyed, so it must be launched in its own coroutine.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.core.utilities.SingleEvent
import ru.cyrodor.employee.databinding.FragmentPayslipBinding
import ru.cyrodor.employee.ui.payslip.viewModel.PayslipEffect
import ru.cyrodor.employee.ui.payslip.viewModel.UiState

internal suspend fun observeStateOnStarted(
    fragment: Fragment,
    state: Lifecycle.State,
    flow: Flow<UiState>,
    payslipFragment: PayslipFragment,
    binding: FragmentPayslipBinding
) {
    // viewLifecycleOwner throws when no view exists. The block is cancelled when the view drops
    // below state and restarts when it returns.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        // Each restart re-collects the flow with a new collector.
        flow.collect(PayslipStateCollector(payslipFragment, binding))
    }
}

internal suspend fun observeOnStarted5(
    fragment: Fragment,
    state: Lifecycle.State,
    flow: Flow<SingleEvent<PayslipEffect?>>,
    payslipFragment: PayslipFragment
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect(PayslipObserveOnStarted5Collector(payslipFragment))
    }
}
