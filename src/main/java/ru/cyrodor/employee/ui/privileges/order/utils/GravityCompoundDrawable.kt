/*
 * Wraps another drawable, reports the inner drawable's intrinsic size as its own, and draws it
 * shifted vertically by an offset computed from the canvas height. createFrom sizes both the
 * wrapper and the inner drawable to that intrinsic size, and alpha and color filter calls are
 * forwarded to the inner drawable.
 */
package ru.cyrodor.employee.ui.privileges.order.utils

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable

internal class GravityCompoundDrawable(
    private val innerDrawable: Drawable,
) : Drawable() {
    companion object {
        // привязываем все к левой стороне
        fun createFrom(innerDrawable: Drawable): GravityCompoundDrawable {
            val parentDrawable = GravityCompoundDrawable(innerDrawable)
            // Both bounds must be set here, because a drawable's bounds start empty and the inner
            // one would otherwise draw nothing.
            innerDrawable.setBounds(0, 0, innerDrawable.getIntrinsicWidth(), innerDrawable.getIntrinsicHeight())
            parentDrawable.setBounds(0, 0, innerDrawable.getIntrinsicWidth(), innerDrawable.getIntrinsicHeight())
            return parentDrawable
        }
    }


    override fun getIntrinsicWidth(): Int {
        return innerDrawable.intrinsicWidth
    }

    override fun getIntrinsicHeight(): Int {
        return innerDrawable.intrinsicHeight
    }

    // смещаем отрисовку по вертикали относительно центра канвы
    override fun draw(canvas: Canvas) {
        val verticalCenter = canvas.height / 2
        val drawableCenter = innerDrawable.intrinsicHeight / 2
        canvas.save()
        // Example: a canvas height of 100 and a drawable height of 24 give a shift of -50 + 12 =
        // -38, which moves the drawing up. save and restore keep this shift from affecting later
        // drawing on the same canvas.
        canvas.translate(0f, (-verticalCenter + drawableCenter).toFloat())
        innerDrawable.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        innerDrawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        innerDrawable.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return 0
    }
}
