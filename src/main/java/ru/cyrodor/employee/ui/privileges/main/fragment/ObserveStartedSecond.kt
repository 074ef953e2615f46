/*
 * Drives the order-privilege button from a flow of can-order states while the fragment's view
 * lifecycle is at least the given state. Each emission sets the button's visibility and loading
 * indicator through privilegesFragment's binding. Collection is cancelled when the view falls
 * below that state and starts again when it comes back. The binding is touched only inside this
 * block, so it is read while the view exists.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.privileges.main.models.CanOrderPrivilegeState

private suspend fun observeStartedSecond(
    fragment: Fragment,
    state: Lifecycle.State,
    flow: Flow<CanOrderPrivilegeState>,
    privilegesFragment: PrivilegesFragment
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect { canOrderState ->
            when (canOrderState) {
                // Idle leaves the button exactly as the previous state left it.
                CanOrderPrivilegeState.Idle -> return@collect

                CanOrderPrivilegeState.Loading -> {
                    privilegesFragment.binding.orderPrivilegeButton.visibility =
                        View.VISIBLE
                    privilegesFragment.binding.orderPrivilegeButton.startLoading()
                }

                CanOrderPrivilegeState.Gone -> {
                    privilegesFragment.binding.orderPrivilegeButton.visibility =
                        View.GONE
                }

                is CanOrderPrivilegeState.Success -> {
                    // For example, Success(canOrder = false) hides the button and passes false to
                    // stopLoading.
                    privilegesFragment.binding.orderPrivilegeButton.visibility =
                        if (canOrderState.canOrder) View.VISIBLE else View.GONE
                    privilegesFragment.binding.orderPrivilegeButton.stopLoading(
                        canOrderState.canOrder
                    )
                }
            }
        }
    }
}
