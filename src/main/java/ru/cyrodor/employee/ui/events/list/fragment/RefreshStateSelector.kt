/*
 * Reduces combined paging load states to their refresh state alone, for use as a selector
 * function.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

object RefreshStateSelector : (CombinedLoadStates) -> LoadState {

    override fun invoke(states: CombinedLoadStates) = states.refresh
}
