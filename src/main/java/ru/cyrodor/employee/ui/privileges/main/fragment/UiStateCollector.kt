/*
 * Turns each UI state from the view model into one setVisible call on the fragment, which chooses
 * the views shown. An error hides the menu and shows the error view. The menu state shows the menu
 * with options. Search states show results, a nothing-found message or a half-visible menu.
 * Loading and empty states show their own views, and unlisted states change nothing.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import kotlinx.coroutines.flow.FlowCollector

import ru.cyrodor.employee.ui.privileges.general.model.RecyclerVisibility
import ru.cyrodor.employee.ui.privileges.main.viewModels.UiState

/**
 * This works with MenuGridLayoutManager: in Search.Empty the menu is half-visible here, and that
 * same state also stops the grid from scrolling.
 */
class UiStateCollector(
    private val fragment: PrivilegesFragment
) : FlowCollector<UiState> {

    // Only the flags that differ per state are passed; the rest keep setVisible's defaults.
    override suspend fun emit(value: UiState) = when (value) {
        is UiState.Error -> fragment.setVisible(
            showMenu = RecyclerVisibility.INVISIBLE,
            showError = true
        )

        is UiState.Menu -> fragment.setVisible(
            showMenu = RecyclerVisibility.VISIBLE,
            showOptions = true
        )

        is UiState.Search.Result -> fragment.setVisible(
            showResults = true
        )

        is UiState.Search.NotFound -> fragment.setVisible(
            showNothingFoundMessage = true
        )

        is UiState.Loading -> fragment.setVisible(
            showProgress = true
        )

        is UiState.Empty -> fragment.setVisible(
            showEmpty = true
        )

        is UiState.Search.Empty -> fragment.setVisible(
            showMenu = RecyclerVisibility.HALF_VISIBLE
        )

        else -> Unit
    }

}
