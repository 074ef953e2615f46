/*
 * Renders each UiState onto the payslip screen. Loading, Error and NotFound choose views through
 * setVisible and empty mainLayout, while Loaded fills it through fillContainer. A cabinet error
 * bypasses setVisible and toggles views directly. A scroll to the top is posted after every value,
 * including ones no branch matches.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.databinding.FragmentPayslipBinding
import ru.cyrodor.employee.ui.payslip.viewModel.UiState

internal class PayslipStateCollector(
    private val fragment: PayslipFragment,
    private val binding: FragmentPayslipBinding
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        if (value is UiState.Loading) {

            // subtotal gets !init, so it is false on the first load and true on later loads.
            fragment.setVisible(
                statusBar = true,
                subtotal = !value.init
            )

            binding.mainLayout.removeAllViews()

        } else if (value is UiState.Error) {

            // Shows cabinetNotFound and hides the whole container.
            if (value.isCabinetError) {
                binding.cabinetNotFound.root.visibility = View.VISIBLE
                binding.container.visibility = View.GONE
            } else {
                // The search control and subtotal follow isSearchError.
                fragment.setVisible(
                    scroll = true,
                    searchControl = value.isSearchError,
                    subtotal = value.isSearchError
                )
            }

            binding.mainLayout.removeAllViews()

        } else if (value is UiState.NotFound) {

            val notFound = value.showSearchButton
            val textNotFound = fragment.notFoundString

            fragment.setVisible(
                notFoundString = textNotFound,
                scroll = true,
                subtotal = notFound
            )

            binding.mainLayout.removeAllViews()
        } else if (value is UiState.Loaded) {

            fragment.setVisible(
                scroll = true,
                subtotal = true,
                cabinetError = true
            )

            // mainLayout is not cleared here before filling.
            fragment.fillContainer(
                payslipData = value.payslipData
            )
        }

        // Posting the scroll puts it after the view changes already queued, instead of running it
        // in the middle of this update.
        binding.scroll.post(PayslipScrollRunnable(binding))
    }
}
