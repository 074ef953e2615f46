package ru.cyrodor.employee.ui.phonebook.callerId.service

import android.os.Build
import android.telecom.Call
import android.telecom.CallScreeningService
import androidx.annotation.RequiresApi
import org.koin.android.ext.android.inject
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.keyStore.KeyStore

/**
 * The service the call-screening role binds (PermissionType.CALL_SCREENING): every call is let
 * through; an incoming one starts the caller ID overlay when the user has turned caller ID on.
 */
@RequiresApi(Build.VERSION_CODES.Q)
class CallerIdScreeningService : CallScreeningService() {

    private val keyStore: KeyStore by inject()
    private val remoteConfig: RemoteConfig by inject()

    override fun onScreenCall(callDetails: Call.Details) {
        respondToCall(callDetails, CallScreeningService.CallResponse.Builder().build())
        val phoneNum = callDetails.handle?.schemeSpecificPart ?: return
        if (callDetails.callDirection == Call.Details.DIRECTION_INCOMING &&
            keyStore.isCallerIdUserEnabled && remoteConfig.isPhonebookEnabled
        ) {
            CallerIdOverlayService.startService(this, phoneNum)
        }
    }
}
