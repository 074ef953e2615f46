/*
 * Turns each screen state into a transition on the fragment's privilegeTransition.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import kotlinx.coroutines.flow.FlowCollector

import ru.cyrodor.employee.ui.privileges.general.model.ScreenState

class ScreenStateCollector(
    private val fragment: PrivilegesFragment
) : FlowCollector<ScreenState> {

    /**
     * DEFAULT moves to the header and SEARCH to the search view. Other states leave the transition
     * as it is.
     */
    override suspend fun emit(value: ScreenState) = when (value) {
        ScreenState.DEFAULT -> fragment.privilegeTransition.goToHeader()
        ScreenState.SEARCH -> fragment.privilegeTransition.goToSearch()
        else -> Unit
    }

}
