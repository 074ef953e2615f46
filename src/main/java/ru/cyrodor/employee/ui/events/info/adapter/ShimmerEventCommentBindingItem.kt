/*
 * Supplies a data-free placeholder row for the comment list. It only inflates the shimmer layout
 * and declares its own view type, so FastAdapter keeps these views apart from real comment rows.
 */
package ru.cyrodor.employee.ui.events.info.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mikepenz.fastadapter.binding.AbstractBindingItem

import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ListItemEventCommentShimmerBinding

class ShimmerEventCommentBindingItem : AbstractBindingItem<ListItemEventCommentShimmerBinding>() {

    override val type: Int
        get() = R.id.shimmer_event_comment_list_item

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemEventCommentShimmerBinding {
        // attachToParent is false because the RecyclerView attaches each row itself.
        return ListItemEventCommentShimmerBinding.inflate(inflater, parent, false)
    }
}
