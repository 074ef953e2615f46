/*
 * Shows the history of certificate orders on top of the shared orders-history screen, supplying a
 * certificate-specific list view model, an analytics view model and the screen texts. While the
 * view is at least started, it turns one-shot view-model effects into navigation to the filter
 * sheet or to an order's details.
 */
package ru.cyrodor.employee.ui.documents.history.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.domain.documents.usecase.DocumentsUseCases
import ru.cyrodor.employee.ui.documents.general.CertificateAnalyticsReportViewModel
import ru.cyrodor.employee.ui.documents.history.model.CertificateOrdersRetriever
import ru.cyrodor.employee.ui.sharedOrders.fragments.OrdersHistoryAbstractFragment
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrderAnalyticsReportViewModel
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrdersHistoryEffect
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrdersHistoryViewModel

class CertificateOrderHistoryFragment : OrdersHistoryAbstractFragment() {
    /**
     * The factory lambda runs lazily on first access, building the retriever from the fragment's
     * Koin scope because the view model needs constructor arguments.
     */
    override val viewModel: OrdersHistoryViewModel by viewModels {
        OrdersHistoryViewModel.Factory(
            CertificateOrdersRetriever(getKoinScope().get<DocumentsUseCases>()),
            getKoinScope().get<ErrorManager>(),
        )
    }
    /**
     * Typed as the shared base class, but the instance created is the certificate-specific
     * subclass.
     */
    override val analyticsViewModel: OrderAnalyticsReportViewModel by viewModels<CertificateAnalyticsReportViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.text = resources.getString(R.string.documents_history)
        binding.documentsNotFound.text = resources.getString(R.string.documents_not_found)

        // The flow reference is read once and reused across every restart of the collector below.
        val effect = viewModel.effect
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so no
            // navigation is attempted while stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // An already-handled event yields null content, which falls to the else branch and
                // does nothing.
                effect.collect {
                    // Each event is consumed once, so its content is read a single time
                    when (val content = it.contentIfNotHandled) {
                        OrdersHistoryEffect.OpenFilterDialog -> {
                            navigate(CertificateOrderHistoryFragmentDirections.toFilterBottomSheet())
                        }
                        is OrdersHistoryEffect.OpenOrderInfo -> {
                            // Opens the order's details using the type and guid carried by the
                            // effect.
                            navigateForward(
                                CertificateOrderHistoryFragmentDirections.toOrderInfo(
                                    type = content.type,
                                    guid = content.guid
                                )
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
