/*
 * A list row that shows one rating result as a title and a rating, with its layout inflated and
 * attached to this view.
 */
package ru.cyrodor.employee.ui.events.info.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.databinding.ListItemEventRatingResultBinding
import ru.cyrodor.employee.ui.events.info.model.RatingResult

class RatingResultListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(vbFactory = {
        ListItemEventRatingResultBinding.inflate(LayoutInflater.from(context), this, true)
    })

    /**
     * Each call sets the title and rating and then turns rating input off again, so the row stays
     * read-only however often it is rebound.
     */
    fun setResult(result: RatingResult) {
        binding.title.setText(result.title)
        binding.rating.setRating(result.rating)
        binding.rating.setRatingEnabled(false)
    }
}
