/*
 * Stops CallerIdOverlayService when phone state broadcasts show the call going off-hook or the
 * line returning to idle. The ringing state matches neither branch, so the overlay stays up while
 * the phone rings.
 */
package ru.cyrodor.employee.ui.phonebook.callerId.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import ru.cyrodor.employee.ui.phonebook.callerId.service.CallerIdOverlayService

class PhoneStateReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return

        if (intent?.action == TelephonyManager.ACTION_PHONE_STATE_CHANGED) {
            when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
                TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                    CallerIdOverlayService.stopService(context)
                }
                TelephonyManager.EXTRA_STATE_IDLE -> {
                    CallerIdOverlayService.stopService(context)
                }
            }
        }
    }

    /**
     * No context is stored here, so stopReceiver must be given the same context that was used to
     * register. Unregistering a receiver that isn't registered throws IllegalArgumentException.
     */
    fun startReceiver(context: Context) {
        val filter = IntentFilter()
            .apply {
                this.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            }

        ContextCompat.registerReceiver(
            context,
            this,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }


    fun stopReceiver(context: Context) {
        context.unregisterReceiver(this)
    }
}
