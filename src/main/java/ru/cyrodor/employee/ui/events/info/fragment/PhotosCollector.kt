/*
 * Turns each emitted map of media items into adapter items. It shows the photos group only when
 * there are any and diffs the result into the fragment's photos adapter.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.core.view.isVisible
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.ui.events.info.adapter.EventMediaCardAbstractItem
import ru.cyrodor.employee.ui.events.info.model.EventMediaListItem

internal class PhotosCollector(
    private val fragment: EventInfoFragment
) : FlowCollector<Map<String, EventMediaListItem>> {
    override suspend fun emit(value: Map<String, EventMediaListItem>) {
        // Only the map values are used, in the map's iteration order. The keys are dropped, and
        // the list is sized to the entry count.
        val items = value.entries.mapTo(ArrayList(value.size)) {
            EventMediaCardAbstractItem(it.value)
        }
        fragment.binding.info.photosGroup.isVisible = items.isNotEmpty()
        // FastAdapterDiffUtil compares the intercepted items with the adapter's current list and
        // applies only the differences.
        FastAdapterDiffUtil[fragment.photosAdapter] = fragment.photosAdapter.intercept(items)
    }
}
