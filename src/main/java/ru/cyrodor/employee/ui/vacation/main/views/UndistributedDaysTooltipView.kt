/*
 * Displays a bordered card holding a single text line that shows and hides itself from a boolean
 * state flow. toggleShown flips the state. While the view is attached, a collector applies each
 * value to visibility, and each shown value starts a 15-second timer that sets the state back to
 * false. Detaching cancels both the collector and any running timer, so state changes made while
 * detached only reach the view on the next attach.
 */
package ru.cyrodor.employee.ui.vacation.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.databinding.ViewUndistributedDaysTooltipBinding

class UndistributedDaysTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Auto-hide delay in milliseconds (15 seconds).
         */
        private const val VisiblityDelay = 15_000L
    }
    private val binding: ViewUndistributedDaysTooltipBinding
    private var delayJob: Job? = null
    private var stateJob: Job? = null
    private val _showState = MutableStateFlow(false)
    val showState: StateFlow<Boolean> = _showState.asStateFlow()
    /**
     * Runs on the main thread, without a re-dispatch when already on it, so visibility changes
     * happen synchronously where possible.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    init {
        binding = ViewUndistributedDaysTooltipBinding.inflate(
            LayoutInflater.from(context),
            this
        )
        radius = 10.dp
        cardElevation = 0f
        strokeWidth = 1.dp.toInt()
        strokeColor = context.getColorCompat(R.color.input_border_color)
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clears any earlier collector so that repeated attaches never leave two collectors
        // running.
        cancelStateJob()
        // A StateFlow delivers its current value on collection, so reattaching while the state is
        // true shows the view again and restarts the full 15-second timer.
        stateJob = _showState.onEach { isShown ->
            cancelDelayJob()
            // The pending timer is cancelled before this branch, so a manual hide stops it and
            // each new show starts from zero.
            if (isShown) {
                isVisible = true
                // Hide the tooltip automatically after a delay
                delayJob = scope.launch {
                    delay(VisiblityDelay)
                    // This emits false through the same collector, which hides the view.
                    _showState.value = false
                }
            } else {
                isGone = true
            }
        }.launchIn(scope)
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelDelayJob()
        cancelStateJob()
    }
    fun setText(@StringRes resId: Int) {
        binding.title.text = context.getString(resId)
    }
    fun toggleShown() {
        // StateFlow drops equal values, so each flip is a real change that reaches the collector.
        if (_showState.value) {
            _showState.value = false
        } else {
            _showState.value = true
        }
    }
    private fun cancelDelayJob() {
        delayJob?.cancel()
        delayJob = null
    }
    private fun cancelStateJob() {
        stateJob?.cancel()
        stateJob = null
    }
}
