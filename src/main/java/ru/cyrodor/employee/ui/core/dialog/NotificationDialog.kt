/*
 * Shows a text notification pinned to the top of the screen that closes itself after a delay.
 * onCreate sets a ClosableNotificationView as the window content, and onStart schedules dismiss on
 * the main looper. dismiss removes that pending callback first, so an early close leaves nothing
 * queued. setText passes the text straight to the view.
 */
package ru.cyrodor.employee.ui.core.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.core.views.ClosableNotificationView

class NotificationDialog @JvmOverloads constructor(
    context: Context,
    theme: Int = R.style.NotificationDialog
) : AlertDialog(context, theme) {
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * One shared instance is needed, because removeCallbacks finds the queued task only by this
     * same Runnable.
     */
    private val runnable by lazy { Runnable { dismiss() } }
    private val notificationView by lazy { ClosableNotificationView(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = context.resources.getDimensionPixelSize(R.dimen.notification_padding)
        }

        window?.setContentView(notificationView, params)
        window?.setGravity(Gravity.TOP)
    }

    override fun onStart() {
        super.onStart()
        // Each start queues a new timeout.
        handler.postDelayed(runnable, DELAY)
    }

    override fun dismiss() {
        handler.removeCallbacks(runnable)
        super.dismiss()
    }

    fun setText(text: String) {
        notificationView.setData(text)
    }

    companion object {
        /**
         * In milliseconds, so 2000 means the dialog closes two seconds after onStart.
         */
        private const val DELAY = 2000L
    }
}
