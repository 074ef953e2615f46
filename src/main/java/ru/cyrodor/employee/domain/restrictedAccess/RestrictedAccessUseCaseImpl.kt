/*
 * Turns calls to showRestrictedAccessScreen into marker emissions on a throttled shared flow. Each
 * call emits from a background coroutine. The throttled stream is started eagerly and has no
 * replay, so a collector only receives requests made after it subscribes.
 */
package ru.cyrodor.employee.domain.restrictedAccess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

import ru.cyrodor.employee.core.utilities.throttleFirst

class RestrictedAccessUseCaseImpl : RestrictedAccessUseCase {

    private var job: Job? = null
    /**
     * SupervisorJob keeps the scope alive if one launched emit fails.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val _restrictedAccountEffect = MutableSharedFlow<RestrictedAccessUseCase.ShowRestrictedAccessScreen>()

    // Repeated requests within 250 ms are collapsed into a single effect
    private val restrictedAccessEffect = _restrictedAccountEffect.throttleFirst(250L)
        .shareIn(coroutineScope, SharingStarted.Eagerly)

    override fun showRestrictedAccessScreen() {
        // A previous emit still suspended is dropped, so at most one request is pending.
        job?.cancel()
        job = coroutineScope.launch {
            _restrictedAccountEffect.emit(RestrictedAccessUseCase.ShowRestrictedAccessScreen)
        }
    }

    override fun getRestrictedAccessEffect(): SharedFlow<RestrictedAccessUseCase.ShowRestrictedAccessScreen> =
        restrictedAccessEffect
}
