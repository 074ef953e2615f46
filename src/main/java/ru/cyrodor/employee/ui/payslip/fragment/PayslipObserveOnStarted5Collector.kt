/*
 * Turns one-shot payslip effects into UI actions. Each event is unwrapped once. A Selector effect
 * navigates to the selector screen, and an OpenFile effect starts a share intent for its uri and
 * mime type.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.core.utilities.SingleEvent
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.startFileShareIntent
import ru.cyrodor.employee.ui.payslip.viewModel.PayslipEffect

internal class PayslipObserveOnStarted5Collector(
    private val fragment: PayslipFragment
) : FlowCollector<SingleEvent<PayslipEffect?>> {
    override suspend fun emit(value: SingleEvent<PayslipEffect?>) {
        // When getContentIfNotHandled gives null, nothing runs, so the when below only sees a
        // non-null effect.
        val effect = value.getContentIfNotHandled() ?: return
        when(effect) {
            is PayslipEffect.Selector -> {
                fragment.navigate(
                    PayslipFragmentDirections.toSelector()
                )
            }
            is PayslipEffect.OpenFile -> {
                fragment.startFileShareIntent(
                    uri = effect.uri,
                    mimeType = effect.mimeType
                )
            }
        }
    }
}
