/*
 * Sends analytics events about opening the card QR code. The info report checks the QR code's age
 * against two intervals read from remote config. The delay report measures the time from the
 * fragment's start to now. Both send their events through aReport.
 */
package ru.cyrodor.employee.ui.card.main.helpers

import java.util.Date
import kotlin.math.max
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.QRCodeOpenType
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.data.card.dto.CardQRCode

object QRCodeAnalytics {

    fun reportQRCodeCardInfo(
        cardQRCode: CardQRCode?,
        remoteConfig: RemoteConfig,
        qrCodeOpenType: QRCodeOpenType
    ) {
        if (cardQRCode == null) {
            return
        }

        // The age is compared against millisecond intervals below, then narrowed with toInt when
        // reported.
        val diffDate = cardQRCode.existedTime()

        val qrValidIntervalInMs = remoteConfig.qrCodeValidIntervalInMs
        val qrReloadIntervalInMs = remoteConfig.qrCodeReloadIntervalInMs

        // The first matching branch wins, so an age beyond both intervals sends only the invalid
        // event. For example, with valid 60000 and reload 30000: age 70000 reports invalid, 45000
        // reports reload, and 20000 sends nothing.
        when {
            diffDate > qrValidIntervalInMs ->
                aReport(
                    Event.QRCodeOpenIgnoreInvalid(
                        qrCodeOpenType,
                        qrValidIntervalInMs,
                        diffDate.toInt()
                    )
                )
            diffDate > qrReloadIntervalInMs -> {
                aReport(
                    Event.QRCodeOpenReload(
                        qrCodeOpenType,
                        qrReloadIntervalInMs,
                        diffDate.toInt()
                    )
                )
            }
        }
    }

    fun reportQRCodeShowDelay(fragmentStartDate: Date?, qrCodeOpenType: QRCodeOpenType) {
        // A missing start date is reported as a delay of zero rather than skipped.
        if (fragmentStartDate == null) {
            aReport(Event.QRCodeQRShowDelay(qrCodeOpenType, 0))
        } else {
            val showDelayMs = Date().time - fragmentStartDate.time
            // The delay is clamped at zero, so a start date later than now never gives a negative
            // delay.
            aReport(Event.QRCodeQRShowDelay(qrCodeOpenType, max(showDelayMs, 0L).toInt()))
        }
    }

}
