/*
 * Registers the device's OneSignal push subscription id with the backend once per token and tracks
 * in KeyStore whether the current token has been sent. Callers can ask for notification
 * permission, pass a fresh token or force a resend. Each path checks permission and then
 * authorization before launching a send. Sends run on one shared IO scope, and each new send
 * cancels the previous one, so at most one registration is in flight per instance. Failed
 * registrations are retried with a fixed backoff before giving up.
 */
package ru.cyrodor.employee.domain.push

import android.content.Context

import com.onesignal.OneSignal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch

import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.data.core.service.ApiResponse

class PushUseCase(
    private val pushRepository: PushRepository,
    private val keyStore: KeyStore,
    val context: Context,
) {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later sends can still
     * launch.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var requestJob: Job? = null
    private var sendTokenJob: Job? = null

    fun requestPushPermission() {
        requestJob?.cancel()
        requestJob = null
        requestJob = scope.launch(Dispatchers.IO) {
            // Suspends until the user answers; a refusal also stops any registration already
            // underway.
            when (OneSignal.Notifications.requestPermission(fallbackToSettings = false)) {
                true -> resendPushToken()
                else -> cancelSendingPushToken()
            }
        }
    }

    fun resendPushToken() {
        log("Resending push token")
        val token = OneSignal.User.pushSubscription.id
        // Storing isSent = false forces a send even if this token was registered before.
        keyStore.pushTokenData = PushTokenData(token = token, isSent = false)
        sendTokenIfPermissionGranted(token)
    }

    fun sendPushTokenIfNeeded(token: String?) {
        if (token == null) return

        log("Try send push token if needed - $token")
        val tokenData = keyStore.pushTokenData
        // A null stored record counts as a new token.
        if (tokenData?.token != token) {
            keyStore.pushTokenData = PushTokenData(token, isSent = false)
            sendTokenIfPermissionGranted(token)
        } else if (!tokenData.isSent) {
            sendTokenIfPermissionGranted(token)
        } else {
            log("Token $token not sent because it was sent already")
        }
    }

    private fun sendTokenIfPermissionGranted(token: String) {
        if (OneSignal.Notifications.permission) {
            sendPushToken(token)
        } else {
            log("Not sending token because permission is not granted")
            cancelSendingPushToken()
        }
    }

    private fun sendPushToken(token: String) {
        // Returning here leaves isSent false, so a later sendPushTokenIfNeeded call retries once
        // the user is logged in.
        if (keyStore.authUserInfo == null) {
            log("Ignore sending token $token because user is unauthorized")
            return
        }

        log("Sending token $token")
        sendTokenJob?.cancel()
        sendTokenJob = null
        sendTokenJob = scope.launch {
            flow {
                when (val response = pushRepository.registerToken(token)) {
                    is ApiResponse.Success -> {
                        val tokenData = keyStore.pushTokenData
                        if (tokenData == null) {
                            log("No stored token - new token data is not saved")
                            // Completes without emitting, so no success is logged.
                            return@flow
                        }

                        // Marks the token as sent only if the stored token is still this one; a
                        // newer token stored meanwhile stays unsent.
                        if (tokenData.token == token) {
                            keyStore.pushTokenData = PushTokenData(token, isSent = true)
                        }
                    }
                    is ApiResponse.Error -> throw Exception(response.errorManagerError.getErrorString(context))
                }
                emit(Unit)
            }
                .retryWhen { _, attempt ->
                    when {
                        // attempt starts at 0: attempts 0 to 4 wait 3 s each, attempts 5 to 9 wait
                        // 10 s, and attempt 10 stops, so the request runs at most 11 times before
                        // catch logs the failure.
                        attempt < INITIAL_RESTART_ATTEMPT_COUNT -> {
                            delay(INITIAL_RESTART_DELAY)
                            true
                        }
                        attempt < LATER_RESTART_ATTEMPT_COUNT -> {
                            delay(LATER_RESTART_DELAY)
                            true
                        }
                        else -> false
                    }
                }
                .catch { error -> logError("Token registration failed, ${error.message}") }
                .collect {
                    log("Token registration success")
                }
        }
    }

    private fun cancelSendingPushToken() {
        sendTokenJob?.cancel()
        sendTokenJob = null
    }

    private fun log(message: String) {}

    private fun logError(errorMsg: String) {}

    companion object {
        private const val TAG = "PushUseCaseTag"

        private const val INITIAL_RESTART_ATTEMPT_COUNT = 5
        private const val INITIAL_RESTART_DELAY = 3000L

        private const val LATER_RESTART_ATTEMPT_COUNT = INITIAL_RESTART_ATTEMPT_COUNT + 5
        private const val LATER_RESTART_DELAY = 10000L
    }
}
