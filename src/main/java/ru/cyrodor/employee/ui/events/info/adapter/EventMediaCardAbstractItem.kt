/*
 * Shows one event media entry as a card built in code rather than from an XML layout. createView
 * builds an EventMediaCardView and getViewHolder casts to it, so both rely on that view class. The
 * holder copies the media type, state and count onto the card, and loads an image only when a
 * relative URL exists. It calls clearView when the row is unbound.
 */
package ru.cyrodor.employee.ui.events.info.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.helpers.StringHelper
import ru.cyrodor.employee.ui.events.info.model.EventMediaListItem
import ru.cyrodor.employee.ui.events.info.views.EventMediaCardView

class EventMediaCardAbstractItem(
    val mediaItem: EventMediaListItem
) : AbstractItem<EventMediaCardAbstractItem.MediaCardViewHolder>() {

    /**
     * -1 because no layout resource is inflated; createView supplies the view instead.
     */
    override val layoutRes: Int = -1

    override var identifier: Long = mediaItem.hashCode().toLong()

    override val type: Int
        get() = R.id.event_media_card_list_item

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        return EventMediaCardView(ctx)
    }

    override fun getViewHolder(v: View): MediaCardViewHolder {
        return MediaCardViewHolder(v as EventMediaCardView)
    }

    class MediaCardViewHolder(
        val view: EventMediaCardView
    ) : FastAdapter.ViewHolder<EventMediaCardAbstractItem>(view) {

        override fun bindView(item: EventMediaCardAbstractItem, payloads: List<Any>) {
            item.mediaItem.run {
                view.setMediaType(type)
                view.setState(state)
                view.setMediaCount(count)

                // A local copy lets the null check smart-cast the value before it is used.
                val imageUrl = imageUrl
                if (imageUrl != null) {
                    // The relative path is combined with a fixed host by StringHelper.getFullUrl.
                    // When the path is null, setImage is skipped and the card keeps whatever image
                    // state it already has.
                    view.setImage(StringHelper.getFullUrl("https://press-center.example", imageUrl))
                }
            }
        }

        override fun unbindView(item: EventMediaCardAbstractItem) {
            // Because bindView may skip setImage, any reset of a recycled card between items
            // depends on this call.
            view.clearView()
        }
    }
}
