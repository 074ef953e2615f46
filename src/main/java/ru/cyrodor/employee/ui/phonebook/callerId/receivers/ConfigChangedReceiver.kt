/*
 * Keeps the caller ID overlay laid out correctly by asking CallerIdOverlayService to recompute its
 * floating window parameters whenever the device configuration changes, for example on rotation.
 */
package ru.cyrodor.employee.ui.phonebook.callerId.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import ru.cyrodor.employee.ui.phonebook.callerId.service.CallerIdOverlayService

class ConfigChangedReceiver: BroadcastReceiver() {
    private var service: CallerIdOverlayService? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return

        if (intent.action == Intent.ACTION_CONFIGURATION_CHANGED) {
            service?.updateFloatingWindowParams()
        }
    }

    /**
     * The service acts as both the registration context and the target of updates. stopReceiver
     * unregisters through it and then clears the reference.
     */
    fun startReceiver(service: CallerIdOverlayService) {
        this.service = service

        val filter = IntentFilter()
            .apply {
                this.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
            }

        ContextCompat.registerReceiver(
            service,
            this,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }


    fun stopReceiver() {
        service?.unregisterReceiver(this)
        service = null
    }
}
