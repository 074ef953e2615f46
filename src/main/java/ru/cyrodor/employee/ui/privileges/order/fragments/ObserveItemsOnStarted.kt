package ru.cyrodor.employee.ui.privileges.order.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.employee.data.documents.dto.KeyValue

internal suspend inline fun PrivilegeOrderFragment.observeItemsOnStarted(
  lifecycleState: Lifecycle.State,
  flow: Flow<Map<KeyValue, *>>
) {
  viewLifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
    // Only the map keys are shown, ordered by key descending; the diff update changes just the
    // rows that differ.
    flow.collect { items ->
      val list = items.keys
        .toList()
        .sortedByDescending { it.key }

      FastAdapterDiffUtil.set(adapter, adapter.intercept(list))
    }
  }
}
