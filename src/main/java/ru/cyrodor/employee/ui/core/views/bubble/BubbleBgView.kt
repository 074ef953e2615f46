/*
 * Draws a speech-bubble background as two drawables: a small square "chip" near the bottom-left
 * corner and the bubble body beside it. The isGradient flag, changed through setGradient, picks
 * the gradient or light pair on each draw. All four drawables are loaded lazily on first use. Both
 * chips come from the same resource and are mutated before tinting, so the two tints do not share
 * state.
 */
package ru.cyrodor.employee.ui.core.views.bubble

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.core.utilities.views.getDp

internal class BubbleBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var isGradient: Boolean = false

    private val gradientBubble by lazy {
        context.getDrawableCompat(R.drawable.bubble_gradient)
    }
    private val gradientChip by lazy {
        context.getDrawableCompat(R.drawable.chip_bubble)
            ?.mutate()
            ?.apply {
                setTint(context.getColorCompat(R.color.bubble_gradient_left))
            }
    }
    private val lightBubble by lazy {
        context.getDrawableCompat(R.drawable.bubble_light)
    }
    private val lightChip by lazy {
        context.getDrawableCompat(R.drawable.chip_bubble)
            ?.mutate()
            ?.apply {
                setTint(context.getColorCompat(R.color.bubble_light_background))
            }
    }

    private val canvasRect = Rect()
    private val chipSize = 9.getDp().toInt()
    private val chipMargin = 5.getDp().toInt()

    fun setGradient(isGradient: Boolean) {
        this.isGradient = isGradient
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Layout comes from the canvas clip bounds, not from the view's width and height.
        canvas.getClipBounds(canvasRect)

        // Fails with an exception if the chosen drawable resource resolved to null.
        val chip = (if (isGradient) gradientChip else lightChip)
            ?: error("Required value was null.")

        val bubble = (if (isGradient) gradientBubble else lightBubble)
            ?: error("Required value was null.")

        // The chip is a chipSize square at the left edge, lifted chipMargin above the bottom. For
        // example, with a bottom of 100 px and 1 px per dp it spans y 86 to 95 and x left to
        // left+9.
        chip.setBounds(
            canvasRect.left,
            canvasRect.bottom - chipMargin - chipSize,
            canvasRect.left + chipSize,
            canvasRect.bottom - chipMargin,
        )
        chip.draw(canvas)
        // The bubble starts chipMargin to the right of the left edge, so 5 dp of the chip stick
        // out. It is drawn after the chip and covers the remaining 4 dp.
        bubble.setBounds(
            canvasRect.left + chipMargin,
            canvasRect.top,
            canvasRect.right,
            canvasRect.bottom
        )
        bubble.draw(canvas)
    }
}
