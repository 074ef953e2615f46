/*
 * Overlays two invisible halves side by side, so a tap on the left or right half calls
 * onLeftAreaClick or onRightAreaClick. A long press on either half sets a shared flag whose setter
 * reports true through onIsLayoutLongPressedChange. The touch listener clears the flag on release
 * or cancel, which reports false. Callers assign the callbacks after construction, and the
 * listeners read them only when events arrive.
 */
package ru.cyrodor.employee.ui.core.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

class StoryOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each half has width 0 and weight 1, so the two halves split the width equally.
     */
    init {
        val leftView = View(context)
        leftView.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        leftView.setOnClickListener { onLeftAreaClick() }
        addView(leftView)

        val rightView = View(context)
        rightView.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        rightView.setOnClickListener { onRightAreaClick() }
        addView(rightView)

        configureLongPress(leftView)
        configureLongPress(rightView)
    }

    var onLeftAreaClick: () -> Unit = {}
    var onRightAreaClick: () -> Unit = {}
    var onIsLayoutLongPressedChange: ((Boolean) -> Unit)? = null

    private var isLayoutLongPressed: Boolean = false
        set(value) {
            field = value
            this@StoryOverlayView.onIsLayoutLongPressedChange?.invoke(value)
        }

    @SuppressLint("ClickableViewAccessibility")
    private fun configureLongPress(view: View) {
        // Returning true consumes the long click, so the click listener does not also fire for the
        // same press.
        view.setOnLongClickListener {
            isLayoutLongPressed = true
            true
        }
        // Releasing the finger or a cancelled gesture ends a long press
        view.setOnTouchListener { view, motionEvent ->
            if ((motionEvent.action == MotionEvent.ACTION_UP ||
                    motionEvent.action == MotionEvent.ACTION_CANCEL) && isLayoutLongPressed
            ) {
                isLayoutLongPressed = false
            }
            // Passing the event on to the view's own handler keeps click and long-click detection
            // working after the flag check.
            return@setOnTouchListener view.onTouchEvent(motionEvent)
        }
    }
}
