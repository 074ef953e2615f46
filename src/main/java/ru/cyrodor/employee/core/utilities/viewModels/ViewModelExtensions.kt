/*
 * Collects a flow in viewModelScope, running the suspend action on each value in turn until the
 * ViewModel is cleared.
 */
package ru.cyrodor.employee.core.utilities.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> ViewModel.observe(flow: Flow<T>, action: suspend (T) -> Unit) {
  viewModelScope.launch {
    flow.collect {
      action(it)
    }
  }
}
