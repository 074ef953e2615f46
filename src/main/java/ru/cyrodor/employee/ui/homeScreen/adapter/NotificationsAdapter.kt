/*
 * Shows search notifications in a RecyclerView as BubbleCard rows, each message highlighted where
 * it matches the search text and followed by its action buttons. setList replaces the whole
 * backing list and redraws every row, and onBindViewHolder reads that list by position. The two
 * highlight colours are resolved once from the constructor's context and shared by all holders.
 */
package ru.cyrodor.employee.ui.homeScreen.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.helpers.TextHelper
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.ui.core.views.bubble.BubbleCard
import ru.cyrodor.employee.ui.homeScreen.viewModels.SearchNotification

class NotificationsAdapter(context: Context) :
    RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setList is called.
     */
    private var notifications: List<SearchNotification> = emptyList()
    private val bgHighlightColor = context.getColorCompat(R.color.search_highlight)
    private val textHighlightColor = context.getColorCompat(R.color.black_text)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NotificationViewHolder {
        // The card is built in code instead of being inflated, with full row width and a height
        // that grows with the message.
        val card = BubbleCard(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGradient(true)
        }
        return NotificationViewHolder(card)
    }

    override fun onBindViewHolder(
        holder: NotificationViewHolder,
        position: Int
    ) = holder.bind(
        notifications[position]
    )

    override fun getItemCount(): Int = notifications.size

    /**
     * Inner, so that bind can reach the adapter's highlight colours.
     */
    inner class NotificationViewHolder(
        val view: BubbleCard
    ) : RecyclerView.ViewHolder(view) {
        fun bind(item: SearchNotification) {
            // TextHelper.highlight receives the message, the search text to mark in it, the
            // background colour and the text colour, in that order.
            view.setBubbleText(
                TextHelper.highlight(
                    item.message,
                    item.searchText,
                    bgHighlightColor,
                    textHighlightColor
                )
            )
            view.addButtonList(item.actions)
        }
    }

    fun setList(list: List<SearchNotification>) {
        // The list is stored as passed and not diffed, so every row is rebound even when only one
        // item changed.
        notifications = list
        notifyDataSetChanged()
    }
}
