/*
 * Passes each non-null selected picker item to the view model as the payslip to search for.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.ui.core.models.PickerButtonItem
import ru.cyrodor.employee.ui.payslip.model.PayslipBasicInfo

class SelectedItemCollector(private val fragment: PayslipFragment) : FlowCollector<PickerButtonItem?> {
    override suspend fun emit(value: PickerButtonItem?) {
        value?.let {
            // Every item emitted must be a PayslipBasicInfo, or this cast throws.
            fragment.viewModel.setPayslipForSearch(it as PayslipBasicInfo)
        }
    }

}
