/*
 * Turns one EventComment into a FastAdapter list row through view binding. On each bind it fills
 * the title and text and wires a reply link that hands the comment back to the onReply callback.
 * It also picks an icon colour from the author's name, shows a "reply to" label only when there is
 * a replied-to author, and indents reply rows. The row identifier is derived from the comment's
 * hash code, so FastAdapter tells rows apart by that value.
 */
package ru.cyrodor.employee.ui.events.info.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.mikepenz.fastadapter.binding.AbstractBindingItem

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.setClickableText
import ru.cyrodor.employee.databinding.ListItemEventCommentBinding
import ru.cyrodor.employee.ui.events.info.model.EventComment

class EventCommentBindingItem(
    val commentItem: EventComment,
    private val onReply: (EventComment) -> Unit
) : AbstractBindingItem<ListItemEventCommentBinding>() {

    companion object {
        /**
         * Converted once, when the companion is initialized, from 22 dp and truncated to whole
         * pixels; every reply row reuses this value.
         */
        private val LEVEL_PADDING = getDp(22).toInt()
        private val commentIcons = listOf(
            R.drawable.comment_icon_blue,
            R.drawable.comment_icon_cyan,
            R.drawable.comment_icon_green,
            R.drawable.comment_icon_lime,
            R.drawable.comment_icon_red,
            R.drawable.comment_icon_purple
        )
    }

    /**
     * Comments with equal hash codes get the same identifier, which FastAdapter then treats as the
     * same row.
     */
    override var identifier: Long = commentItem.hashCode().toLong()

    override val type: Int
        get() = R.id.event_comment_list_item

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemEventCommentBinding {
        return ListItemEventCommentBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ListItemEventCommentBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)

        binding.title.setText(commentItem.fullTitle)
        binding.comment.setText(commentItem.text)
        // Set on each bind: a recycled row replies to the comment it now shows.
        binding.reply.setClickableText(R.string.event_comment_reply, R.color.green_text) {
            onReply(commentItem)
        }

        setCommentIcon(binding, commentItem.authorName)
        setReplyToAuthor(binding, commentItem.replyToCommentAuthor)

        // Only replies get the 22dp left indent, other comments get none; this call also sets top,
        // right and bottom padding to 0.
        binding.root.setPadding(
            if (commentItem.replyToCommentId != null) LEVEL_PADDING else 0,
            0,
            0,
            0
        )
    }

    private fun setCommentIcon(binding: ListItemEventCommentBinding, authorName: String) {
        // mod keeps the index in 0..5 even for a negative hash: -7 % 6 is -1, but -7.mod(6) is 5.
        // The same author name therefore always gets the same icon colour.
        val idx = authorName.hashCode().mod(commentIcons.size)
        binding.icon.setImageDrawable(
            ResourcesCompat.getDrawable(
                binding.root.resources,
                commentIcons[idx],
                null
            )
        )
    }

    private fun setReplyToAuthor(binding: ListItemEventCommentBinding, authorName: String?) {
        // Visibility is set on every bind, so a recycled row that last showed a reply hides the
        // label when it shows a top-level comment. The old text stays on the row but is hidden.
        binding.replyTo.isVisible = authorName != null

        if (authorName != null) {
            // The string resource is lowercased with the default locale so that it reads as part
            // of the phrase built below.
            val replyText = binding.root.resources.getString(R.string.event_comment_reply_to)
                .lowercase()
            binding.replyTo.text = "$replyText $authorName"
        }
    }
}
