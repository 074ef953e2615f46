/*
 * Takes each emitted payslip summary, marks it as selected in the swipe picker, and shows the
 * organization name that the view model resolves for the summary's org id.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.ui.payslip.model.PayslipBasicInfo

class PayslipInfoCollector(private val fragment: PayslipFragment) : FlowCollector<PayslipBasicInfo?> {
    override suspend fun emit(value: PayslipBasicInfo?) {
        // A null emission leaves the picker as it was.
        value?.let { payslipBasicInfo ->
            fragment.binding.swipePicker.setSelected(payslipBasicInfo)
            fragment.binding.swipePicker.setExtraInfoText(
                fragment.viewModel.getOrganizationName(
                    payslipBasicInfo.org.id,
                    fragment.requireContext()
                )
            )
        }
    }
}
