/*
 * Mirrors a Boolean flow onto the order button's enabled state, and collects only while the view
 * lifecycle is at least the given state.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

internal suspend inline fun PrivilegeOrderFragment.observeFormValidityOnStarted(
  lifecycleState: Lifecycle.State,
  flow: Flow<Boolean>
) {
  viewLifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
    flow.collect { areValid ->
      binding.orderButton.isEnabled = areValid
    }
  }
}
