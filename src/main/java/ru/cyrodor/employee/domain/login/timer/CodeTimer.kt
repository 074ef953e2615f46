package ru.cyrodor.employee.domain.login.timer

import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow

import ru.cyrodor.employee.core.dataStates.CodeSendState
import ru.cyrodor.employee.core.timer.SecondsTimer
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType

class CodeTimer(
    type: CodeType,
    codeID: AuthUser,
    durationIsSeconds: Long,
    codeExpirationDuration: Long,
    state: MutableStateFlow<CodeSendState>
) {
    /**
     * For CALL codes, a tick whose difference from durationIsSeconds is under 3 emits a cooldown
     * instead. With a duration of 60 and a tick of 59, the cooldown value is 3 - 1 = 2.
     */
    private val timer: SecondsTimer = SecondsTimer(
        onTick = {
            if (type == CodeType.CALL && durationIsSeconds - it < 3)
                state.value = CodeSendState.CooldownTimer(codeID, 3 - (durationIsSeconds - it))
            else
                state.value = CodeSendState.Timer(codeID, it)
        },
        onFinish = {
            state.value = CodeSendState.CanResend(codeID, Date().time + codeExpirationDuration)
        },
        timerTimeInSeconds = durationIsSeconds
    )

    fun startTimer() = timer.startTimer()
    fun stopTimer() = timer.stopTimer()
}
