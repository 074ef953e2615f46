/*
 * Maps each UI state the flow emits onto the order screen's views. Collection runs only while the
 * view lifecycle is at least the given state, and it restarts each time the lifecycle gets back
 * there.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.employee.ui.privileges.order.model.PrivilegeOrderUiState

internal suspend inline fun PrivilegeOrderFragment.observeUiStateOnStarted(
  lifecycleState: Lifecycle.State,
  flow: Flow<PrivilegeOrderUiState>
) {
  viewLifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
    flow.collect { uiState ->
      when (uiState) {
        // Idle leaves the views untouched
        PrivilegeOrderUiState.Idle -> {}
        PrivilegeOrderUiState.Loading -> {
          binding.reload.root.isVisible = false
          binding.scroll.isVisible = true
          binding.shimmer.showShimmer(true)
          // Loading shows disableClickView; Error and Success both hide it again.
          binding.disableClickView.isVisible = true
          binding.orderButton.startLoading()
        }
        is PrivilegeOrderUiState.Error -> {
          // When isInitError is true, the reload view replaces the scroll content; any other error
          // keeps the scroll content visible.
          binding.reload.root.isVisible = uiState.isInitError
          binding.scroll.isVisible = !uiState.isInitError
          binding.shimmer.hideShimmer()
          binding.disableClickView.isVisible = false
          // The button's state after loading comes from formIsValid's current value, read once
          // here, not from a new emission.
          binding.orderButton.stopLoading(viewModel.formIsValid.value)
        }
        is PrivilegeOrderUiState.Success -> {
          binding.reload.root.isVisible = false
          binding.scroll.isVisible = true
          binding.disableClickView.isVisible = false
          binding.shimmer.hideShimmer()
          binding.orderButton.stopLoading(viewModel.formIsValid.value)
        }
      }
    }
  }
}
