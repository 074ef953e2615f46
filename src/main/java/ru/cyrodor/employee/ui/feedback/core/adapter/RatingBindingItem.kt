/*
 * Shows one rating row of the feedback form and lets code outside the adapter's bind pass change
 * it later. bindView marks the stars for the model's value, sets the title and keeps the bound
 * binding in _binding. The click hook then reaches the view through setStarClicked and
 * setStarsError without a rebind. Both do nothing until the first bind.
 */
package ru.cyrodor.employee.ui.feedback.core.adapter

import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import kotlinx.coroutines.CoroutineScope

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.databinding.ListItemFeedbackRatingBinding
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement

class RatingBindingItem(
    scope: CoroutineScope,
    val model: FeedbackElement.Rating
) : ErrorBindingItem<ListItemFeedbackRatingBinding>(scope, model.hasError) {
    private var _binding: ListItemFeedbackRatingBinding? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemFeedbackRatingBinding = ListItemFeedbackRatingBinding.inflate(inflater, parent, false)

    override fun bindView(binding: ListItemFeedbackRatingBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        // model.value counts from 1 and the star selector counts from 0, so a value of 3 marks
        // index 2.
        binding.starSelector.setStarClicked(model.value - 1)
        binding.title.setText(model.title)
        val titleResId = model.titleResId
        // The resource title, when present, replaces the text title set just above.
        if (titleResId != null) {
            binding.title.setText(titleResId)
        }
        // Kept so that setStarsError and setStarClicked can update this row after binding.
        this._binding = binding
    }

    override val type: Int = R.id.feedback_rating_list_item

    override var identifier: Long = model.id.toLong()

    override fun setError() {
        setStarsError(true)
    }

    fun setStarsError(value: Boolean) {
        // Before any bind there is no view to tint, so the call is dropped.
        val binding = _binding ?: return
        // Layer 1 of the star selector background is the border
        val layers = binding.starSelector.background as LayerDrawable
        // true tints the border with the error colour, false puts back the normal border colour.
        if (value) {
            layers.getDrawable(1).setTint(
                binding.root.context.getColorCompat(R.color.input_border_error)
            )
        } else {
            layers.getDrawable(1).setTint(
                binding.root.context.getColorCompat(R.color.input_border_color)
            )
        }
    }

    /**
     * Takes a value counted from 1, like model.value, so 5 marks star index 4.
     */
    fun setStarClicked(value: Int) {
        _binding?.starSelector?.setStarClicked(value - 1)
    }
}
