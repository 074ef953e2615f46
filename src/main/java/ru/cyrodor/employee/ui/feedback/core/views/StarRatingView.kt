/*
 * Five-star rating row where each star's foreground is a clip layer whose level, from 0 to 10000,
 * sets how much of the star is filled. Taps go through setStarClicked, which records the 1-based
 * rating, notifies the listener and fills the stars up to the tapped one, but only while rating is
 * enabled. setRating instead draws a fractional value without touching rating or the listener.
 */
package ru.cyrodor.employee.ui.feedback.core.views

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.withStyledAttributes
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ViewStarRatingBinding

/**
 * View для отображения рейтинга.
 *
 * @property rating кликнутая звездочка на вьюхе.
 * @property ratingEnabled можнопредоставить возможность поставить рейтинг.
 */
class StarRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var rating: Int = 0

    private val binding by viewBinding(vbFactory = {
        ViewStarRatingBinding.inflate(LayoutInflater.from(context), this, true)
    })

    private val stars = with(binding) {
        listOf(
            star1,
            star2,
            star3,
            star4,
            star5
        )
    }

    /**
     * Each star drawable must be a LayerDrawable with a ClipDrawable layer under R.id.full, or
     * these casts throw.
     */
    private val fullStarClips = stars.map {
        (it.drawable as LayerDrawable).findDrawableByLayerId(R.id.full) as ClipDrawable
    }

    private var ratingEnabled: Boolean = true
    private var clickListener: ((Int) -> Unit)? = null

    init {
        context.withStyledAttributes(attrs, R.styleable.StarRatingView, defStyleAttr) {
            setRatingEnabled(getBoolean(R.styleable.StarRatingView_rating_enabled, true))
        }
        stars.forEachIndexed { index, star ->
            star.setOnClickListener {
                setStarClicked(index)
            }
        }
        if (isInEditMode) {
            // In layout preview, shows four filled stars.
            setStarClicked(3)
        }
    }

    fun setStarClicked(index: Int) {
        if (!ratingEnabled) {
            return
        } else {
            // The listener gets the new rating before the stars are redrawn. index must be 0 to 4,
            // or the clip lookup throws.
            rating = index + 1
            clickListener?.invoke(rating)
        }

        for (i in 0..index) {
            val fullStar = fullStarClips[i]
            fullStar.level = FULL_STAR_LEVEL
        }
        for (i in (index + 1) until stars.size) {
            val emptyStar = fullStarClips[i]
            emptyStar.level = EMPTY_STAR_LEVEL
        }
    }

    fun setOnClickListener(onClick: (rating: Int) -> Unit) {
        clickListener = onClick
        // Called at once with the current rating, so a new listener starts in sync.
        onClick(rating)
    }

    fun getStarViewByIndex(index: Int): ImageView {
        // Index is 1-based, matching doOnEachStar.
        return stars[index - 1]
    }

    /**
     * Заполнение звезд по дробному значению рейтинга.
     */
    fun setRating(rating: Float) {
        // Example: 3.5 gives fullStars 2 and decimalPart 5000, so stars 0 to 2 are full, star 3 is
        // half filled and star 4 is empty. 1.0 fills only star 0.
        val fullStars = (rating.toInt() - 1).coerceAtLeast(0)
        val decimalPart = (rating % 1) * 10000

        if (rating < 1) {
            // Below 1 only the first star is partly filled; for example, 0.4 gives a level of
            // about 4000.
            fullStarClips.forEachIndexed { index, starClip ->
                when (index) {
                    0 -> starClip.level = decimalPart.toInt()
                    else -> starClip.level = EMPTY_STAR_LEVEL
                }
            }
        } else {
            fullStarClips.forEachIndexed { index, starClip ->
                when {
                    index <= fullStars -> starClip.level = FULL_STAR_LEVEL
                    index == fullStars + 1 -> starClip.level = decimalPart.toInt()
                    index > fullStars + 1 -> starClip.level = EMPTY_STAR_LEVEL
                }
            }
        }
    }

    /**
     * см. [View.isEnabled]
     */
    fun setRatingEnabled(value: Boolean) {
        ratingEnabled = value
        // Resets rating to 0 without redrawing the stars.
        rating = 0
    }

    companion object {
        private const val FULL_STAR_LEVEL = 10_000
        private const val EMPTY_STAR_LEVEL = 0

        /**
         * Кол-во звезд рейтинга.
         */
        const val STAR_COUNT: Int = 5

        inline fun doOnEachStar(action: (star: Int) -> Unit) {
            for (ratingIndex in 1..STAR_COUNT) {
                action(ratingIndex)
            }
        }
    }
}
