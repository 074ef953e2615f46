/*
 * A text view that drops to 30% opacity while touched and returns to full opacity on release, on
 * cancel, or when a drag leaves its top or bottom edge. The listener is set when the view is
 * built, and it can be removed and set again through the two public methods.
 */
package ru.cyrodor.employee.ui.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class HighlightedTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // Dims the text while it is being pressed
    private val onTouchListener = View.OnTouchListener { view: View, event: MotionEvent ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                alpha = 0.3f
            }
            MotionEvent.ACTION_UP -> {
                alpha = 1f
            }
            MotionEvent.ACTION_MOVE -> {
                // Only vertical movement is checked, so a drag out through the left or right edge
                // keeps the text dimmed until up or cancel.
                if (event.y < 0 || event.y > view.height)
                    alpha = 1f
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                alpha = 0.3f
            }
            MotionEvent.ACTION_POINTER_UP -> {
                alpha = 1f
            }
            MotionEvent.ACTION_CANCEL -> {
                alpha = 1f
            }
        }
        // The view's own handling still runs on every event, and its result is returned, so clicks
        // keep working.
        view.onTouchEvent(event)
    }

    init {
        setTouchListener()
    }

    fun removeTouchListener() {
        setOnTouchListener(null)
    }

    fun setTouchListener() {
        setOnTouchListener(onTouchListener)
    }
}
