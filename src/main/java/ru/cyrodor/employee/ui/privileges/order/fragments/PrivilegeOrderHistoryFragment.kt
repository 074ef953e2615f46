/*
 * Shows the privilege order history screen on top of the shared orders history base fragment. It
 * supplies a history view model built from a privilege-specific orders retriever and an error
 * manager, plus a privilege analytics view model. After the base view setup, it replaces the title
 * and empty-state texts. It then collects one-shot effects while the view is started and turns
 * them into navigation.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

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
import ru.cyrodor.employee.domain.privilege.usecase.PrivilegeUseCase
import ru.cyrodor.employee.ui.privileges.order.model.PrivilegeOrdersRetriever
import ru.cyrodor.employee.ui.privileges.order.viewModel.PrivilegeOrderAnalyticsReportViewModel
import ru.cyrodor.employee.ui.sharedOrders.fragments.OrdersHistoryAbstractFragment
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrderAnalyticsReportViewModel
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrdersHistoryEffect
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrdersHistoryViewModel

class PrivilegeOrderHistoryFragment : OrdersHistoryAbstractFragment() {

	/**
	 * A factory is needed because the view model takes constructor arguments, resolved from the
	 * Koin scope on first access.
	 */
	override val viewModel: OrdersHistoryViewModel by viewModels {
		OrdersHistoryViewModel.Factory(
			PrivilegeOrdersRetriever(getKoinScope().get<PrivilegeUseCase>()),
			getKoinScope().get<ErrorManager>()
		)
	}

	override val analyticsViewModel: OrderAnalyticsReportViewModel by viewModels<PrivilegeOrderAnalyticsReportViewModel>()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.title.text = resources.getString(R.string.privileges_orders_history_title)
		binding.documentsNotFound.text = resources.getString(R.string.privileges_orders_history_not_found)

		val effect = viewModel.effect
		viewLifecycleOwner.lifecycleScope.launch {
			// Collection stops when the view drops below STARTED and restarts on return, so
			// navigation is never attempted while stopped.
			viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
				effect.collect {
					// Any value other than the two handled effects, including null, falls to else
					// and is ignored.
					when (val content = it.contentIfNotHandled) {
						// The filter sheet opens with navigate, while order details use
						// navigateForward with the order guid.
						OrdersHistoryEffect.OpenFilterDialog -> navigate(PrivilegeOrderHistoryFragmentDirections.toFilterBottomSheet())
						is OrdersHistoryEffect.OpenOrderInfo -> navigateForward(
							PrivilegeOrderHistoryFragmentDirections.toOrderInfo(
								content.guid
							)
						)
						else -> return@collect
					}
				}
			}
		}
	}
}
