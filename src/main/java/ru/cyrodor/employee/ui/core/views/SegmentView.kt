/*
 * Shows one bar of a segmented progress indicator, with a trail card behind a filled card. The
 * filled card's width follows a guideline's percent position. startSegmentAnimation runs a
 * ValueAnimator from 0 to 1, and each frame moves the guideline through onAnimationUpdate.
 * onAnimationEnded fires only when a run finishes on its own. Taps report this segment's index
 * through onClickAction.
 */
package ru.cyrodor.employee.ui.core.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.databinding.SegmentedProgressItemBinding

class SegmentView @JvmOverloads constructor(
    val index: Int,
    type: Int,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener {

    private var type: Int = type
    /**
     * Holds the current run, so pause, resume and clear act on it; it is null after clearAnimator.
     */
    private var animator: ValueAnimator? = null

    private val binding: SegmentedProgressItemBinding

    var onClickAction: (Int) -> Unit = {}
    var onAnimationEnded: () -> Unit = {}

    init {
        // Passing this as the parent attaches the inflated layout into the segment itself.
        binding = SegmentedProgressItemBinding.inflate(LayoutInflater.from(context), this)

        binding.root.setOnClickListener { onClickAction(index) }

        setSegmentType(type)
    }

    fun setSegmentType(type: Int) {

        this.type = type

        val height: Float
        val trailColors: Int
        val progressColors: Int
        // 0 - onboarding segment, 1 - stories segment
        when (type) {
            // Type 0 gives a 6dp bar with onboarding colors; any value other than 0 or 1 falls
            // back to the same look.
            0 -> {
                height = 6.dp
                trailColors = R.color.segment_onboarding_progress
                progressColors = R.color.segment_onboarding_filled
            }

            1 -> {
                height = 2.dp
                trailColors = R.color.segment_stories_progress
                progressColors = R.color.segment_stories_filled
            }

            else -> {
                height = 6.dp
                trailColors = R.color.segment_onboarding_progress
                progressColors = R.color.segment_onboarding_filled
            }
        }

        binding.progressSegment.let {
            it.updateLayoutParams<LayoutParams> { this.height = height.toInt() }
            it.setCardBackgroundColor(context.getColorCompat(trailColors))
            // Half the height makes the ends fully round, so a 6dp bar gets a 3dp radius.
            it.radius = (height / 2)
        }

        binding.filledSegment.let {
            it.updateLayoutParams<LayoutParams> { this.height = height.toInt() }
            it.setCardBackgroundColor(context.getColorCompat(progressColors))
            it.radius = (height / 2)
        }

        // The heights changed, so the view must be measured and laid out again, not only redrawn.
        invalidate()
        requestLayout()
    }

    fun startSegmentAnimation(durationInMs: Long) {
        // Any earlier run is dropped first, so two animators never move the same guideline.
        clearAnimator()

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationInMs
            addUpdateListener(this@SegmentView)
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit

                    // A cancel would also reach onAnimationEnd, but clearAnimator removes this
                    // listener before it cancels, so only a run that finishes on its own reports
                    // an end.
                    override fun onAnimationEnd(animation: Animator) = onAnimationEnded()

                    override fun onAnimationCancel(animation: Animator) = Unit

                    override fun onAnimationRepeat(animation: Animator) = Unit
                }
            )
            start()
        }

        this.animator = animator
    }

    fun endSegmentAnimation() {
        clearAnimator()
        // Shows the segment as complete at once, for example when skipping past it.
        updateWidthPercent(1f)
    }

    fun clearSegmentAnimation() {
        clearAnimator()
        updateWidthPercent(0f)
    }

    fun pauseSegmentAnimation() {
        animator?.pause()
    }

    fun resumeSegmentAnimation() {
        animator?.resume()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) =
        updateWidthPercent(animation.animatedValue as Float)

    private fun clearAnimator() {
        // Listeners are removed before cancel, so a segment that is stopped or restarted does not
        // trigger onAnimationEnded.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    private fun updateWidthPercent(value: Float) {
        binding.guideline.apply {
            updateLayoutParams<LayoutParams> { guidePercent = value }
        }
    }
}
