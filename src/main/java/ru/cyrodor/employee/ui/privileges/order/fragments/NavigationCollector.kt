/*
 * Handles one-shot UI effects: for NavigateToOrderInfo it starts the attachments worker, chooses a
 * back-stack entry to pop up to, and opens the order info screen with the effect's guid.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.SingleEvent
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.ui.privileges.order.model.NavigateToOrderInfo

internal class NavigationCollector(private val orderFragment: PrivilegeOrderFragment) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val singleEvent = value as SingleEvent<*>
        val uiEffect = singleEvent.getContentIfNotHandled() as UiEffect?
        if (uiEffect is NavigateToOrderInfo) {
            orderFragment.viewModel.startRemoveAttachmentsWorker(false)

            var popId: Int = R.id.privileges_flow_nav_graf
            val previousNavigationEntry = orderFragment.findNavController().previousBackStackEntry

            // If the previous entry sits directly inside privileges_flow_nav_graf, pop up to
            // privilegesFragment; otherwise pop up to that previous destination; with no previous
            // entry, the graph id stays the target.
            val parentId = previousNavigationEntry?.destination?.parent?.id
            if (parentId == R.id.privileges_flow_nav_graf) {
                popId = R.id.privilegesFragment
            } else {
                val lastId = previousNavigationEntry?.destination?.id
                if (lastId != null)
                    popId = lastId
            }
            // Passing false to setPopUpTo keeps the pop target itself on the back stack.
            orderFragment.navigateForward(
                PrivilegeOrderFragmentDirections.toOrderInfo(guid = uiEffect.guid),
                NavOptions.Builder().setPopUpTo(popId, false)
            )
        }
    }
}
