/*
 * Shows a rounded card with a title and a description that, when long, is cut to two ellipsized
 * lines and can be expanded or collapsed with a button. The current mode lives in a StateFlow.
 * setCollapsedText chooses COLLAPSED or FULL_TEXT by text length, and the button switches between
 * COLLAPSED and EXPANDED with a bounds animation. Views only change once setScope launches the
 * collector that applies each state. Because StateFlow gives a new collector its current value, a
 * state set before setScope is still applied.
 */
package ru.cyrodor.employee.ui.feedback.hotline.info.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.ViewHotlineExpandableMessageBinding

class HotlineExpandableMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding by viewBinding(vbFactory = {
        ViewHotlineExpandableMessageBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    })

    /**
     * Starts as FULL_TEXT, so the button group is hidden until longer text arrives.
     */
    private val _viewState = MutableStateFlow(State.FULL_TEXT)
    val viewState: StateFlow<State> = _viewState.asStateFlow()

    private var scope: CoroutineScope? = null
    /**
     * Holds the running collector so a later setScope can cancel it first, leaving one collector
     * writing to the views.
     */
    private var job: Job? = null

    init {
        setBackgroundResource(R.drawable.bg_gray_rounded_card)
        binding.expandButton.setOnClickListener {
            // FULL_TEXT is ignored here because its button group is hidden, so only the two toggle
            // states change.
            when (viewState.value) {
                State.EXPANDED -> {
                    // Started before the state changes so the layout change that follows is
                    // animated as a bounds change.
                    TransitionManager.beginDelayedTransition(
                        this,
                        ChangeBounds()
                    )
                    _viewState.value = State.COLLAPSED
                }
                State.COLLAPSED -> {
                    TransitionManager.beginDelayedTransition(
                        this,
                        ChangeBounds()
                    )
                    _viewState.value = State.EXPANDED
                }
                else -> {}
            }
        }
    }

    fun setScope(scope: CoroutineScope) {
        this.scope = scope
        startJob(scope)
    }

    fun setTitle(resId: Int) {
        binding.title.setText(resId)
    }

    fun setCollapsedText(text: String) {
        binding.description.text = text
        // Counts characters, not lines: 100 characters gives COLLAPSED and 99 gives FULL_TEXT,
        // even if the shorter text spans many lines.
        if (text.length >= MAX_TEXT_LENGTH_UNTIL_COLLAPSED) {
            _viewState.value = State.COLLAPSED
        } else {
            _viewState.value = State.FULL_TEXT
        }
    }

    private fun startJob(scope: CoroutineScope) {
        job?.cancel()
        // Maps each state to button visibility, line limit, ellipsizing and button label.
        // Int.MAX_VALUE removes the line limit.
        job = viewState.onEach { state ->
            when (state) {
                State.COLLAPSED -> {
                    binding.buttonGroup.isVisible = true
                    binding.description.maxLines = LINES_NUM_COLLAPSED
                    binding.description.ellipsize = TextUtils.TruncateAt.END
                    binding.expandButton.setText(R.string.expand)
                }
                State.EXPANDED -> {
                    binding.buttonGroup.isVisible = true
                    binding.description.maxLines = Int.MAX_VALUE
                    binding.description.ellipsize = null
                    binding.expandButton.setText(R.string.collapse)
                }
                // The button label is left unchanged here, since the button group is hidden in
                // this state.
                State.FULL_TEXT -> {
                    binding.buttonGroup.isVisible = false
                    binding.description.maxLines = Int.MAX_VALUE
                    binding.description.ellipsize = null
                }
            }
        }.launchIn(scope)
    }


    companion object {
        private const val LINES_NUM_COLLAPSED = 2
        private const val MAX_TEXT_LENGTH_UNTIL_COLLAPSED = 100
    }

    enum class State {
        COLLAPSED,
        EXPANDED,
        FULL_TEXT
    }
}
