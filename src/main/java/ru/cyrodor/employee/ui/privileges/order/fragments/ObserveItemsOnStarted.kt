package ru.cyrodor.employee.ui.privileges.order.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.employee.ui.privileges.order.model.AttachedFileElement

internal suspend inline fun PrivilegeOrderFragment.observeItemsOnStarted(
  lifecycleState: Lifecycle.State,
  flow: Flow<Map<AttachedFileElement, *>>
) {
  viewLifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
    // Only the map keys are shown, by listOrder descending (the add-file button first, then the
    // newest file); the diff update changes just the rows that differ.
    flow.collect { items ->
      val list = items.keys
        .toList()
        .sortedByDescending { it.listOrder }

      FastAdapterDiffUtil.set(adapter, adapter.intercept(list))
    }
  }
}
