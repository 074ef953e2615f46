/*
 * Scrolls the view to its end with fullScroll, posted to the view's message queue so that it runs
 * later rather than within the current call.
 */
package ru.cyrodor.employee.core.utilities.views

import android.view.View
import androidx.core.widget.NestedScrollView

fun NestedScrollView.scrollToBottom() {
    post {
        fullScroll(View.FOCUS_DOWN)
    }
}
