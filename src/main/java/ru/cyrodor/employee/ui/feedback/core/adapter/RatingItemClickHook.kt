/*
 * Handles a click on one star of a rating row, with one hook per rating value. onBind picks the
 * star view at index ratingValue to receive clicks. A click marks the stars, clears the error
 * border and reports the value as valid. It then stores the value in the model.
 */
package ru.cyrodor.employee.ui.feedback.core.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.mikepenz.fastadapter.listeners.ClickEventHook

import ru.cyrodor.employee.databinding.ListItemFeedbackRatingBinding
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement
import ru.cyrodor.employee.ui.feedback.core.model.ValidValue

class RatingItemClickHook(
    private val ratingValue: Int,
    private val onValidValue: (FeedbackElement, ValidValue) -> Unit,
) : ClickEventHook<RatingBindingItem>() {
    override fun onClick(
        v: View,
        position: Int,
        fastAdapter: FastAdapter<RatingBindingItem>,
        item: RatingBindingItem
    ) {
        item.setStarClicked(ratingValue)
        item.setStarsError(false)
        // The callback runs before model.value is updated, so it still sees the earlier value on
        // item.model.
        onValidValue(item.model, ValidValue.IntValue(ratingValue, true))
        item.model.value = ratingValue
    }

    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
        // Any other holder gets null, so no click listener is attached to it.
        if (viewHolder is BindingViewHolder<*> &&
            viewHolder.binding is ListItemFeedbackRatingBinding
        )
            return (viewHolder.binding as ListItemFeedbackRatingBinding)
                .starSelector.getStarViewByIndex(ratingValue)
        return null
    }
}
