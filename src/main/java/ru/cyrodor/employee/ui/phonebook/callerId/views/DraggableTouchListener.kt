/*
 * Turns raw touch events on one view into drag, click and long-click behaviour. A down event
 * records the pointer's screen coordinates and the start position from initialPosition, then arms
 * a one-shot long-click timer. Moves beyond the touch slop cancel that timer and report the start
 * position plus the pointer's displacement to positionListener, filtered by direction. The timer
 * thread and onTouch lock on this listener, so the gesture flags and timer field change under one
 * lock. An up event clicks only when the gesture neither dragged nor long-clicked.
 */
package ru.cyrodor.employee.ui.phonebook.callerId.views

import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewConfiguration

import java.util.Timer
import java.util.TimerTask
import kotlin.math.hypot

/**
 * Detects when view is dragged, calculates its position relative to the screen and notifies listener
 *
 * @param view that listener is attached to
 * @param positionListener to be notified when view position changed (x and y relative to the screen)
 * @param direction limit to ignore movements by x or y axis
 */
class DraggableTouchListener(
    context: Context,
    val view: View,
    private val initialPosition: () -> Point,
    private val positionListener: (x: Int, y: Int) -> Unit,
    private val direction: DragDirection = DragDirection.ALL
) : OnTouchListener {

    /**
     * Set once a gesture passes the slop; after that every move is reported, even back inside the
     * slop.
     */
    private var moving = false
    /**
     * Once true, later moves of the same gesture are ignored and the up event does not click.
     */
    private var longClickPerformed = false
    /**
     * Position at the down event; each move adds the total pointer displacement to it rather than
     * accumulating deltas.
     */
    private var initialX = 0
    private var initialY = 0
    private var pointerStartX = 0
    private var pointerStartY = 0
    private var timer: Timer? = null
    /**
     * Minimum pointer travel, in pixels, before a gesture counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val longClickInterval = ViewConfiguration.getLongPressTimeout()

    /**
     * Attaching here means constructing the object is enough to activate it.
     */
    init {
        view.setOnTouchListener(this)
    }

    /**
     * At most one timer is armed; a call while one is pending does nothing.
     */
    private fun scheduleLongClickTimer() {
        if (timer == null) {
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        synchronized(this@DraggableTouchListener) {
                            // A timer already cancelled by the gesture no longer acts.
                            if (timer !== this@apply) { return }
                            if (!moving && !longClickPerformed) {
                                // This runs on the timer thread, so the long click is posted to
                                // the view's thread.
                                view.post(view::performLongClick)
                                longClickPerformed = true
                            }
                            cancelLongClickTimer()
                        }
                    }
                }, longClickInterval.toLong())
            }
        }
    }

    private fun cancelLongClickTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Shares its lock with the timer task, so a firing timer cannot interleave with a move or up
     * event.
     */
    @Synchronized
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                pointerStartX = motionEvent.rawX.toInt()
                pointerStartY = motionEvent.rawY.toInt()
                initialPosition().let {
                    initialX = it.x
                    initialY = it.y
                }
                moving = false
                longClickPerformed = false
                scheduleLongClickTimer()
            }

            MotionEvent.ACTION_MOVE -> {
                if (longClickPerformed) { return@onTouch true }

                // With slop 16: dx 10 and dy 10 give a distance of about 14.1, so no drag; dx 12
                // and dy 12 give about 17, so the drag starts.
                val dx = motionEvent.rawX - pointerStartX
                val dy = motionEvent.rawY - pointerStartY

                // The slop test below uses the full two-axis distance even when one axis is held
                // fixed here.
                val x = if (direction != DragDirection.VERTICAL) initialX + dx.toInt() else initialX
                val y = if (direction != DragDirection.HORIZONTAL) initialY + dy.toInt() else initialY

                if (moving || hypot(dx, dy) > touchSlop) {
                    cancelLongClickTimer()
                    positionListener(x, y)
                    moving = true
                }
            }

            MotionEvent.ACTION_UP -> {
                cancelLongClickTimer()
                if (!moving && !longClickPerformed) { view.performClick() }
            }
        }
        // Every event is consumed, so the view's own onTouchEvent is skipped and clicks come only
        // from the calls above.
        return true
    }

}
