/*
 * Counts down milliseconds into a StateFlow. startTimer launches a coroutine that copies each
 * value of the timer flow into the state, and stopTimer cancels that coroutine. The state begins
 * at totalMillis and becomes 0 once the flow stops.
 */
package ru.cyrodor.employee.core.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

internal class TimerUseCase(
    private val totalMillis: Long = MILLIS_IN_MINUTE,
    private val delayMillis: Long = SECONDS_IN_SECOND * MILLIS_IN_SECOND,
    private val timerScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {

    private val _millisRemainingStateFlow = MutableStateFlow(totalMillis)
    val millisRemainingStateFlow = _millisRemainingStateFlow.asStateFlow()
    private var job: Job? = null


    fun startTimer() {
        // Cancelling the previous run first keeps a single producer writing to the state.
        job?.cancel()
        job = timerScope.launch {
            getTimerFlow()
                .onCompletion { _millisRemainingStateFlow.emit(0L) }
                .collect { millis -> _millisRemainingStateFlow.emit(millis) }
        }
    }

    fun stopTimer() {
        job?.cancel()
        job = null
    }

    // Emits totalMillis first, then counts down by delayMillis, waiting delayMillis before each value.
    private fun getTimerFlow(): Flow<Long> =
        (totalMillis - delayMillis downTo 0L step delayMillis).asFlow()
            .onEach {
                // With 60000 and 1000, the range runs from 59000 down to 0. After the immediate
                // 60000, each value waits 1000 ms, so 0 arrives about 60 s in.
                delay(delayMillis)
            }
            .onStart { emit(totalMillis) }
            .conflate()
}
