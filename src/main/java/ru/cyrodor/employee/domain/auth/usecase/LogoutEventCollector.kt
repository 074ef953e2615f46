/*
 * Forwards each forced-logout event from AuthUseCase.logoutEffect to every registered
 * LogoutListener, passing on only isPartial. Listeners can be added or removed at any time, and
 * events are delivered only while startCollectingEvents has a job running.
 */
package ru.cyrodor.employee.domain.auth.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.CopyOnWriteArrayList

class LogoutEventCollector(
    private val authUseCase: AuthUseCase,
) {

    /**
     * SupervisorJob keeps one failed collection from cancelling the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private var job: Job? = null
    /**
     * Copy-on-write lets listeners change while an event is being delivered.
     */
    private val listeners: MutableList<LogoutListener> = CopyOnWriteArrayList()

    fun setListeners(vararg list: LogoutListener) {
        listeners.addAll(list)
    }

    fun removeListener(listener: LogoutListener) {
        listeners.remove(listener)
    }

    fun startCollectingEvents() {
        // Cancelling the old job stops repeated calls from delivering each event twice.
        job?.cancel()
        job = authUseCase.logoutEffect.onEach { effect ->
            listeners.forEach { listener ->
                listener.doOnLogout(isPartial = effect.isPartial)
            }
        }.launchIn(scope)
    }
}
