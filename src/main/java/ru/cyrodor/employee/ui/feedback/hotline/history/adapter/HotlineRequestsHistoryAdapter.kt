/*
 * Shows the hotline request history as rows of generic list items, each with a title and two chips
 * for status and display date. setList swaps in a new list and redraws every row. A click maps the
 * holder's current position back into that list and passes the item to the callback given at
 * construction.
 */
package ru.cyrodor.employee.ui.feedback.hotline.history.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequestStatus
import ru.cyrodor.employee.ui.core.models.ChipType
import ru.cyrodor.employee.ui.core.models.GenericListItemChipModel
import ru.cyrodor.employee.ui.core.views.GenericListItem
import ru.cyrodor.employee.ui.feedback.hotline.history.model.HotlineRequestHistoryListItem

class HotlineRequestsHistoryAdapter(
    private val onRequestClickAction: (HotlineRequestHistoryListItem) -> Unit
) : RecyclerView.Adapter<HotlineRequestsHistoryAdapter.HotlineRequestViewHolder>() {

    private var requestList: List<HotlineRequestHistoryListItem> = listOf()

    inner class HotlineRequestViewHolder(
        private val view: GenericListItem
    ) : RecyclerView.ViewHolder(view) {

        init {
            view.setOnClickAction {
                // The position is NO_POSITION while the row is being removed or awaiting layout,
                // so such a click is dropped instead of indexing the list.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClick(position)
            }
            // 20 dp is converted to pixels and applied as left and right padding only.
            val side = 20.dp.toInt()
            view.setPadding(side, 0, side, 0)
        }

        fun onBind(item: HotlineRequestHistoryListItem) {
            view.setTitle(item.getTitle(view.resources))
            val title = view.resources.getString(item.status.resId)
            // Completed requests get the checked chip; every other status gets the default one.
            val type = if (item.status == HotlineRequestStatus.COMPLETED) {
                ChipType.CHECKED
            } else {
                ChipType.DEFAULT
            }
            view.setChips(
                listOf(
                    GenericListItemChipModel(title, type),
                    GenericListItemChipModel(item.displayDate, ChipType.DEFAULT)
                )
            )
        }
    }

    /**
     * Reads requestList at click time, so it uses the list from the latest setList call.
     */
    private val onItemClick: (Int) -> Unit = { position ->
        onRequestClickAction(requestList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotlineRequestViewHolder {
        val item = GenericListItem(parent.context)
        return HotlineRequestViewHolder(item)
    }

    override fun onBindViewHolder(holder: HotlineRequestViewHolder, position: Int) {
        holder.onBind(requestList[position])
    }

    override fun getItemCount(): Int {
        return requestList.size
    }

    fun setList(list: List<HotlineRequestHistoryListItem>) {
        requestList = list
        notifyDataSetChanged()
    }
}
