/*
 * A clickable layout shows a text label and an arrow icon, and each click flips an expanded flag
 * that other code can observe through a StateFlow. While the view is attached to a window, a
 * main-thread coroutine collects that flag and turns the icon between 0 and 180 degrees. The flag
 * is saved and restored with StoriesExpandSavedState. forceCollapse lets callers reset the flag
 * without a click.
 */
package ru.cyrodor.employee.ui.homeScreen.views

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ViewStoriesExpandButtonBinding

class StoriesExpandButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    private var job: Job? = null
    private val _isExpandedState = MutableStateFlow(false)
    val isExpandedState: StateFlow<Boolean> = _isExpandedState.asStateFlow()
    /**
     * Main.immediate runs the collector at once when already on the main thread, so the icon
     * reacts in the same frame as the click.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    private val binding: ViewStoriesExpandButtonBinding =
        ViewStoriesExpandButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        isClickable = true
        // getString returns null when btn_text is not set, and the String? overload then clears
        // the label.
        context.obtainStyledAttributes(attrs, R.styleable.StoriesExpandButton).apply {
            setText(getString(R.styleable.StoriesExpandButton_btn_text))
            recycle()
        }
        // In the layout preview, a fixed string resource replaces whatever the attribute gave.
        if (isInEditMode) {
            setText(R.string.home_stories_extra_info_button)
        }

        // Only the flag changes here; the icon turns once the collector started in
        // onAttachedToWindow sees the new value.
        setOnClickListener {
            _isExpandedState.value = !isExpandedState.value
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancelling the earlier job keeps at most one collector. Because a StateFlow replays its
        // current value, a newly attached view applies the current or restored flag at once.
        job?.cancel()
        job = isExpandedState.onEach { isExpanded ->
            if (isExpanded) expand() else collapse()
        }.launchIn(scope)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
        job = null
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? StoriesExpandSavedState
        super.onRestoreInstanceState(savedState?.superSavedState ?: state)
        // State of any other type sets the flag to false.
        _isExpandedState.value = savedState?.isExpanded ?: false
    }

    override fun onSaveInstanceState(): Parcelable {
        return StoriesExpandSavedState(
            superSavedState = super.onSaveInstanceState(),
            isExpanded = isExpandedState.value,
        )
    }

    fun setText(resId: Int) {
        binding.tv.text = resources.getString(resId)
    }

    fun setText(textStr: String?) {
        binding.tv.text = textStr
    }

    fun forceCollapse() {
        _isExpandedState.value = false
    }

    private fun collapse() {
        with(binding.icon) {
            // Only an icon resting at exactly 180 animates. A click during the 350 ms turn finds
            // the rotation between the two values, so the icon ends where the running animation
            // ends.
            if (rotation != 180f) return

            ObjectAnimator.ofFloat(this, View.ROTATION, 180f, 0f).apply {
                duration = ARROW_ANIMATION_DURATION
            }.start()
        }
    }

    private fun expand() {
        with(binding.icon) {
            // This mirrors collapse: only an icon resting at exactly 0 starts the turn to 180.
            if (rotation != 0f) return

            ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 180f).apply {
                duration = ARROW_ANIMATION_DURATION
            }.start()
        }
    }

    companion object {
        private const val ARROW_ANIMATION_DURATION = 350L
    }
}
