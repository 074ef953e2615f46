/*
 * Debounces a flow: each new value cancels the pending delayed call and schedules another in the
 * given scope, so only a value followed by waitMs of quiet reaches destinationFunction.
 */
package ru.cyrodor.employee.core.utilities.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun <T> Flow<T>.debounce(
    waitMs: Long = 300L,
    coroutineScope: CoroutineScope,
    destinationFunction: suspend (T) -> Unit
) {
    var debounceJob: Job? = null

    this.collect { param ->
        debounceJob?.cancel()
        debounceJob = coroutineScope.launch {
            delay(waitMs)
            destinationFunction(param)
        }
    }
}
