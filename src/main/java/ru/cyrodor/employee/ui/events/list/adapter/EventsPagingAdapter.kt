/*
 * Turns paged EventInfoDto items into clickable rows with a date, an image and a title and place
 * that highlight the current search text. The adapter creates each holder with a position-based
 * click callback, then binds it with the item and the query read from queryFlow at that moment.
 * Rows are matched by id and redrawn when their content differs. Null items, as placeholders,
 * leave the row as it was.
 */
package ru.cyrodor.employee.ui.events.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.flow.StateFlow
import ru.cyrodor.employee.core.image.ImageLoader
import ru.cyrodor.employee.core.utilities.helpers.StringHelper
import ru.cyrodor.employee.core.utilities.helpers.TextHelper
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.data.events.dto.EventInfoDto
import ru.cyrodor.employee.databinding.ListItemEventBinding
import ru.cyrodor.employee.R

class EventsPagingAdapter(
    private val queryFlow: StateFlow<String>,
    private val onClickAction: (EventInfoDto) -> Unit
) : PagingDataAdapter<EventInfoDto, EventsPagingAdapter.EventItemViewHolder>(
    EventDiffItemCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_event, parent, false)
        // The click passes only a position, so the item is looked up when tapped. That gives the
        // item now at that slot, and a null placeholder is ignored.
        return EventItemViewHolder(itemView, { position ->
            val dto = getItem(position)
            if (dto != null) {
                onClickAction(dto)
            }
        })
    }

    override fun onBindViewHolder(holder: EventItemViewHolder, position: Int) {
        // The query is read once per bind, not collected. A row changes its highlight only when it
        // is rebound after the query changes.
        holder.onBind(getItem(position), queryFlow.value)
    }

    class EventItemViewHolder(
        itemView: View,
        onClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding by viewBinding<ListItemEventBinding>()
        private val highlightColor = itemView.context.getColorCompat(R.color.search_highlight)

        init {
            binding.root.setOnClickListener {
                // NO_POSITION appears while the row is being removed or the data is pending a
                // layout, so such taps are dropped.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onClick(position)
                }
            }
        }

        fun onBind(item: EventInfoDto?, query: String) {
            // A null item returns early and keeps whatever the recycled view showed before.
            item ?: return
            binding.apply {
                highlight(this, query, item)
                date.text = item.displayDate
                // Clearing first cancels any load still running from this view's previous item.
                // Without it, an old image could land on the new row. An item with no image URL
                // ends up with an empty image.
                Glide.with(image).clear(image)
                item.displayImageUrl
                    ?.let { path -> StringHelper.getFullUrl("https://press-center.example", path) }
                    ?.let { url ->
                        ImageLoader.instance()
                            .load(
                                image,
                                url,
                                RequestOptions().centerCrop()
                                    .placeholder(R.drawable.bubble_background)
                                    .error(R.drawable.bubble_background)
                            )
                    }
            }
        }

        private fun highlight(binding: ListItemEventBinding, searchQuery: String, item: EventInfoDto) {
            // Surrounding spaces are trimmed before matching, so a query of "  expo " highlights
            // "expo".
            val title = TextHelper.highlight(item.title, searchQuery.trim(), highlightColor)
            val subtitle = TextHelper.highlight(item.place, searchQuery.trim(), highlightColor)

            // When the highlighted text is blank, a placeholder string is shown instead of an
            // empty title or place.
            binding.title.text = title.ifBlank {
                binding.root.context.getString(R.string.event_info_no_title)
            }
            binding.subtitle.text = subtitle.ifBlank {
                binding.root.context.getString(R.string.event_info_no_place)
            }
        }
    }
}

class EventDiffItemCallback : DiffUtil.ItemCallback<EventInfoDto>() {
    /**
     * Identity by id lets an edited event animate in place. Content uses equals, so any differing
     * field triggers a rebind.
     */
    override fun areItemsTheSame(oldItem: EventInfoDto, newItem: EventInfoDto) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: EventInfoDto, newItem: EventInfoDto) = oldItem == newItem
}
