/*
 * Shows the swipe picker and loads its items for each non-null picker state, and hides it as GONE
 * when the state is null.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.ui.core.models.PickerState

class PickerStateCollector(private val fragment: PayslipFragment) : FlowCollector<PickerState<*>?> {
    override suspend fun emit(value: PickerState<*>?) {
        fragment.binding.swipePicker.visibility =
            if (value != null) View.VISIBLE else View.GONE
        value?.let {
            fragment.binding.swipePicker.setPickerItems(it)
        }
    }
}
