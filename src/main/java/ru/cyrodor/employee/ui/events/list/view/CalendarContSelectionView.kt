/*
 * Draws one day cell's background for a continuous range selection on a calendar. A caller picks a
 * State per cell through setViewState, which triggers a redraw. onDraw then paints a filled
 * circle, a half-cell rectangle or a full rectangle in one colour, so neighbouring cells join into
 * one band.
 */
package ru.cyrodor.employee.ui.events.list.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View

import kotlin.math.min

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat

class CalendarContSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Starts as NONE, so a new view shows no selection until setViewState is called.
     */
    private var state = State.NONE
    private val paint: Paint

    init {
        paint = Paint()
        paint.color = context.getColorCompat(R.color.calendar_continuous_selection)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    /**
     * invalidate() schedules onDraw, so the new state shows on the next frame.
     */
    fun setViewState(newState: State) {
        this.state = newState
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        when (state) {
            // Clears the cell so it shows no background.
            State.NONE -> canvas.drawColor(0, PorterDuff.Mode.CLEAR)
            // The circle marks the first day, and the rectangle over the right half joins it to
            // the next cell.
            State.ROUNDED_START -> {
                drawCircle(canvas)
                canvas.drawRect(
                    canvas.width.toFloat() / 2,
                    0f,
                    canvas.width.toFloat(),
                    canvas.height.toFloat(),
                    paint
                )
            }

            // Mirror of ROUNDED_START: the left half joins the previous cell to this last day's
            // circle.
            State.ROUNDED_END -> {
                drawCircle(canvas)
                canvas.drawRect(
                    0f,
                    0f,
                    canvas.width.toFloat() / 2,
                    canvas.height.toFloat(),
                    paint
                )
            }

            State.FILL -> canvas.drawRect(
                0f,
                0f,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                paint
            )
        }
    }

    /**
     * Centred circle fitting the shorter side: for a 100×80 cell, the centre is (50, 40) and the
     * radius is 40.
     */
    private fun drawCircle(canvas: Canvas) {
        canvas.drawCircle(
            canvas.width.toFloat() / 2,
            canvas.height.toFloat() / 2,
            min(canvas.width, canvas.height) / 2f,
            paint
        )
    }

    enum class State {
        NONE, ROUNDED_START, ROUNDED_END, FILL
    }
}
