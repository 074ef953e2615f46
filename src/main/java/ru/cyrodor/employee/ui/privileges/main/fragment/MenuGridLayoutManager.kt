/*
 * Lays out the privileges menu as a grid whose vertical scrolling depends on the UI state in the
 * fragment's view model.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

import ru.cyrodor.employee.ui.privileges.main.viewModels.UiState

class MenuGridLayoutManager(
    spanCount: Int,
    private val fragment: PrivilegesFragment,
    context: Context
) : GridLayoutManager(context, spanCount) {

    override fun canScrollVertically(): Boolean {
        // The state is read on every scroll check, so scrolling stops during Search.Empty and
        // resumes for every other state.
        return when (fragment.viewModel.uiState.value) {
            is UiState.Search.Empty -> false
            else -> true
        }
    }
}
