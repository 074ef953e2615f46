/*
 * Merges navigation requests from several sources into one replayed stream of single-use events.
 * At construction it subscribes to the logout, restricted-access and PIN-code signals and maps
 * each to its matching effect. Callers can also push effects directly through goToScreen. All
 * emission runs on the class's own background scope, so collectors receive effects asynchronously.
 */
package ru.cyrodor.employee.domain.appNavigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.cyrodor.employee.core.utilities.SingleEvent
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.domain.restrictedAccess.RestrictedAccessUseCase

class AppNavigationUseCaseImpl(
    restrictedAccessUseCase: RestrictedAccessUseCase,
    authUseCase: AuthUseCase,
    appAccessManager: AppAccessManager
) : AppNavigationUseCase {

    private var job: Job? = null
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * A replay of one lets a late subscriber still get the latest effect, and a new emit drops the
     * older one instead of suspending.
     */
    private val _navEffect = MutableSharedFlow<SingleEvent<AppNavigationUseCase.NavEffect>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val navEffect: SharedFlow<SingleEvent<AppNavigationUseCase.NavEffect>> = _navEffect.asSharedFlow()

    init {
        authUseCase.logoutEffect
            .onEach { logout ->
                _navEffect.emit(SingleEvent(Logout(logout.startDestination)))
            }
            .launchIn(coroutineScope)

        restrictedAccessUseCase.getRestrictedAccessEffect()
            .onEach { _navEffect.emit(SingleEvent(RestrictedAccess)) }
            .launchIn(coroutineScope)

        appAccessManager.navigateToPinCode
            .onEach { _navEffect.emit(SingleEvent(CheckPinCode)) }
            .launchIn(coroutineScope)
    }

    override fun goToScreen(navEffect: AppNavigationUseCase.NavEffect) {
        // Cancelling the previous launch abandons an earlier request whose coroutine has not yet
        // emitted, so rapid repeated calls keep only the newest.
        job?.cancel()

        job = coroutineScope.launch {
            _navEffect.emit(SingleEvent(navEffect))
        }
    }
}
