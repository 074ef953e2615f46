/*
 * Private suspend extensions on PrivilegesFragment that collect view-model flows into the UI: a
 * list into the privileges adapter, a query string into a SearchView, and one-shot events into
 * navigation. The first three wrap collection in repeatOnLifecycle on the given fragment's view
 * lifecycle, so it restarts at STARTED and is cancelled below it, while observeOnStarted6 collects
 * without that gating.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.core.utilities.SingleEvent
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.core.utilities.helpers.updateQuery
import ru.cyrodor.employee.ui.privileges.main.viewModels.PrivilegeNavigationEvent

/**
 * The view lifecycle is read from the fragment argument, not the receiver, and repeatOnLifecycle
 * suspends until that lifecycle is destroyed.
 */
private suspend fun PrivilegesFragment.observeOnStarted3(
    fragment: Fragment,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    flow: Flow<Unit>
) = fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
    observeOnStartedBlock3(flow)
}

private suspend fun PrivilegesFragment.observeOnStarted4(
    fragment: Fragment,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    flow: Flow<List<PrivilegeVO>>
) = fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
    // Every emission hands the whole list to the adapter through setUpPrivilegesAdapter.
    flow.collect { list ->
        setUpPrivilegesAdapter { adapter -> adapter.submitList(list) }
    }
}

private suspend fun PrivilegesFragment.observeOnStarted5(
    fragment: Fragment,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    flow: Flow<String>,
    searchView: SearchView
) = fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
    flow.collect { query ->
        searchView.updateQuery(query)
    }
}

/**
 * With no repeatOnLifecycle, collection lasts as long as the calling coroutine, and events whose
 * contentIfNotHandled is null are skipped.
 */
private suspend fun PrivilegesFragment.observeOnStarted6(
    flow: Flow<SingleEvent<PrivilegeNavigationEvent>>
) = flow.collect { event ->
    event.contentIfNotHandled?.let { navigation ->
        when (navigation) {
            is PrivilegeNavigationEvent.List -> navigateForward(
                PrivilegesFragmentDirections.toPrivilegeInfoFragment(navigation.group)
            )
            is PrivilegeNavigationEvent.Details -> navigateForward(
                PrivilegesFragmentDirections
                    .toPrivilegesDetailsFragment(navigation.privilege, navigation.buttonClicked)
            )
        }
    }
}
