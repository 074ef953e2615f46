/*
 * Defines a FastAdapter placeholder row for the events list that inflates the shimmer layout
 * without attaching it to the parent.
 */
package ru.cyrodor.employee.ui.events.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemEventShimmerBinding

class ShimmerEventBindingItem : AbstractBindingItem<ListItemEventShimmerBinding>() {

    /**
     * A resource id serves as the view type, which is unique within the app and separates this row
     * from other item types.
     */
    override val type: Int
        get() = R.id.shimmer_event_list_item

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemEventShimmerBinding {
        return ListItemEventShimmerBinding.inflate(
            inflater,
            parent,
            false
        )
    }
}
