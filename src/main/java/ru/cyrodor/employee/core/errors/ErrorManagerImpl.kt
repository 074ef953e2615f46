/*
 * Publishes errors to whoever is collecting the shared flow at that moment; with no replay, errors
 * raised before anyone collects are lost.
 */
package ru.cyrodor.employee.core.errors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class ErrorManagerImpl : ErrorManager {

    override val errors = MutableSharedFlow<ErrorManagerError>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun showError(errorManagerError: ErrorManagerError) {
        // Emitting inside a launched coroutine lets callers return at once; if the single buffer
        // slot is full, only this coroutine suspends.
        scope.launch {
            errors.emit(errorManagerError)
        }
    }
}
