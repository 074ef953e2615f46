/*
 * Counts down in whole seconds on top of TimerUseCase. startTimer creates a fresh use case and
 * launches a collector that passes each nonzero remaining value, converted to seconds, to onTick,
 * and passes zero to onFinish.
 */
package ru.cyrodor.employee.core.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

open class SecondsTimer(
    private val onTick: suspend (Long) -> Unit,
    private val onFinish: suspend () -> Unit,
    private val duration: Long = SECONDS_IN_MINUTE,
    private val tickDelay: Long = SECONDS_IN_SECOND,
    private val timerScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {

    private var timerUseCase: TimerUseCase? = null
    private var job: Job? = null


    fun startTimer() {
        stopTimer()
        // Durations are given in seconds, so the defaults give a 60000 ms total and 1000 ms steps.
        val useCase = TimerUseCase(duration * MILLIS_IN_SECOND, tickDelay * MILLIS_IN_SECOND)
        timerUseCase = useCase
        job = timerScope.launch {
            useCase.startTimer()
            // StateFlow collection never ends, so this coroutine runs until stopTimer cancels it.
            useCase.millisRemainingStateFlow.collect { secs ->
                if (secs != 0L) onTick(secs / MILLIS_IN_SECOND)
                else onFinish()
            }
        }
    }

    fun stopTimer() {
        timerUseCase?.stopTimer()
        job?.cancel()
        timerUseCase = null
        job = null
    }
}
