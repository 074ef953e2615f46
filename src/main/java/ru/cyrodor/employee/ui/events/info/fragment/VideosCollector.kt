/*
 * Turns each emitted map of videos into card items and diffs them into the fragment's videos
 * adapter, toggling the videos group's visibility to match.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import android.view.View
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.ui.events.info.adapter.EventMediaCardAbstractItem
import ru.cyrodor.employee.ui.events.info.model.EventMediaListItem

// Maps the videos to adapter items and hides the group when there are none
class VideosCollector(
    private val eventFragment: EventInfoFragment
) : FlowCollector<Map<String, EventMediaListItem>> {
    override suspend fun emit(value: Map<String, EventMediaListItem>) {
        // Presized to the map's size, so adding the items never grows the backing array.
        val list = ArrayList<EventMediaCardAbstractItem>(
            value
                .size
        )
        // Keys are dropped, and items keep the map's iteration order.
        for ((_, item) in value) list.add(
            EventMediaCardAbstractItem(item)
        )
        // For example, an empty map gives GONE, and a map with one video gives VISIBLE.
        eventFragment.binding
            .info
            .videosGroup
            .visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // intercept converts the items, then the diff is computed against the current contents and
        // dispatched, so unchanged cards stay.
        FastAdapterDiffUtil
            .set(
                eventFragment.videosAdapter,
                eventFragment.videosAdapter.intercept(list)
            )
    }
}
