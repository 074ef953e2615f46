/*
 * Forwards each emitted Boolean to the fragment's swipe picker, toggling whether its extra info is
 * visible.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import kotlinx.coroutines.flow.FlowCollector

class ExtraInfoVisibleCollector(private val fragment: PayslipFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.swipePicker.setExtraInfoVisible(value)
    }
}
