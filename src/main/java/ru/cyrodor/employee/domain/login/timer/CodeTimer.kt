package ru.cyrodor.employee.domain.login.timer

import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow

import ru.cyrodor.employee.core.dataStates.CodeSendState
import ru.cyrodor.employee.core.timer.SecondsTimer
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType

class CodeTimer(
    codeType: CodeType,
    user: AuthUser,
    timeUntilAvailableInSeconds: Long,
    timeUntilExpiredInMillis: Long,
    state: MutableStateFlow<CodeSendState?>
) {
    /**
     * For CALL codes, a tick whose difference from timeUntilAvailableInSeconds is under 3 emits a
     * cooldown instead. With a duration of 60 and a tick of 59, the cooldown value is 3 - 1 = 2.
     */
    private val timer: SecondsTimer = SecondsTimer(
        onTick = {
            if (codeType == CodeType.CALL && timeUntilAvailableInSeconds - it < 3)
                state.value = CodeSendState.CooldownTimer(user, 3 - (timeUntilAvailableInSeconds - it))
            else
                state.value = CodeSendState.Timer(user, it)
        },
        onFinish = {
            state.value = CodeSendState.CanResend(user, Date().time + timeUntilExpiredInMillis)
        },
        duration = timeUntilAvailableInSeconds
    )

    fun startTimer() = timer.startTimer()
    fun stopTimer() = timer.stopTimer()
}
