/*
 * Shows or hides the no-middle-name chip from a Boolean flow while the view lifecycle is at least
 * the given state.
 */
package ru.cyrodor.employee.ui.login.fragments

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

private suspend fun LoginEmployeeFragment.observeNoMiddleNameChipVisibility(
    flow: Flow<Boolean>,
    state: Lifecycle.State,
) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        // Setting isVisible to true makes the chip View.VISIBLE, and false makes it View.GONE.
        flow.collect { isVisible ->
            binding.noMiddleNameChip.isVisible = isVisible
        }
    }
}
