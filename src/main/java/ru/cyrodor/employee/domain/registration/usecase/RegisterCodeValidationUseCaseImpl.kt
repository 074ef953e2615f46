/*
 * Checks a registration code against the repository on a background IO scope and reports the
 * outcome through two flows. Progress and errors go to codeValidationState, while success also
 * emits a RegistrationFinal on navigateTo. Each new call cancels the previous check, so only the
 * latest code entered can change the state.
 */
package ru.cyrodor.employee.domain.registration.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.dataStates.LoadingState
import ru.cyrodor.employee.core.utilities.SingleEvent
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.login.repository.AuthRepository

class RegisterCodeValidationUseCaseImpl(
    private val repository: AuthRepository
) : RegisterCodeValidationUseCase {

    /**
     * Handle to the check in flight; replaced on every call.
     */
    private var job: Job? = null

    override val codeValidationState: MutableStateFlow<LoadingState> = MutableStateFlow(LoadingState.Idle)
    /**
     * With no replay, a value emitted while nobody is collecting is lost; the one-slot buffer with
     * DROP_OLDEST means emit never suspends and a slow collector sees only the newest result.
     */
    override val navigateTo: MutableSharedFlow<RegisterCodeValidationUseCase.RegistrationFinal> = MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun validateRegistrationPhone(user: AuthUser, code: String) {
        // Cancelling first stops an earlier, slower response from overwriting the state for a
        // newer code.
        job?.cancel()
        job = coroutineScope.launch {
            codeValidationState.value = LoadingState.IsLoading
            when (val response = repository.validateRegisterCode(user.phone, code)) {
                is ApiResponse.Success -> {
                    // The navigation event goes out before the state turns to Success, so
                    // collectors of both flows see navigation first.
                    navigateTo.emit(
                        RegisterCodeValidationUseCase.RegistrationFinal(
                            authUser = user,
                            code = code
                        )
                    )
                    codeValidationState.value = LoadingState.Success
                    aReport(Event.RegistrationPhoneConfirmSuccess)
                }

                is ApiResponse.Error -> {
                    // The error is wrapped in SingleEvent, so each error can be consumed once.
                    codeValidationState.value = LoadingState.Error(SingleEvent(response.errorManagerError))
                    aReport(Event.RegistrationPhoneConfirmError)
                }
            }
        }
    }

}
