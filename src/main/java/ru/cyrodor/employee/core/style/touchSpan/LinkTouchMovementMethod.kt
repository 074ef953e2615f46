/*
 * Tracks which TouchableSpan the finger went down on: ACTION_DOWN finds and presses it, ACTION_UP
 * or ACTION_CANCEL releases it, and every event is still passed on to LinkMovementMethod, which
 * handles the click itself.
 */
package ru.cyrodor.employee.core.style.touchSpan

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * A [LinkMovementMethod] that marks the [TouchableSpan] under the finger as pressed while it is
 * held, so the span shows its pressed colour.
 */
class LinkTouchMovementMethod : LinkMovementMethod() {

    /**
     * Kept from DOWN so that UP or CANCEL releases the same span even if the finger has moved off
     * it; MOVE events leave it unchanged.
     */
    private var pressedSpan: TouchableSpan? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = findSpan(widget, buffer, event)?.also { it.isPressed = true }
                widget.invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pressedSpan?.isPressed = false
                pressedSpan = null
                widget.invalidate()
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    private fun findSpan(widget: TextView, buffer: Spannable, event: MotionEvent): TouchableSpan? {
        val layout = widget.layout ?: return null
        // Turns view coordinates into layout coordinates: for example, x 120 with 16 px total left
        // padding and no scroll gives 104.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        return buffer.getSpans(offset, offset, TouchableSpan::class.java).firstOrNull()
    }

    companion object {
        /**
         * A single instance is shared, so pressedSpan is shared by every TextView that uses it.
         */
        private val shared by lazy { LinkTouchMovementMethod() }

        fun getInstance(): LinkTouchMovementMethod = shared
    }
}
