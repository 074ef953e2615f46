/*
 * Draws a translucent rounded panel with a gradient border. It first fills the whole rounded
 * rectangle with the background paint. It then clips out an inner rounded rectangle, inset by
 * borderWidth, and draws the diagonal four-color gradient, so only a ring at the edge shows. All
 * geometry is recomputed in each onDraw from the current size, reusing the same Path and RectF
 * objects.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.views.dp

class GradientBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint().apply {
        color = context.getColorCompat(R.color.control_bg)
        // An alpha of 230 out of 255 leaves the background slightly see-through.
        alpha = 230
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val clipOutPath = Path()
    private val rect = RectF()
    private val fullViewRect = RectF()
    private val cornerRadius = 16.dp
    private val borderWidth = 2.dp
    private val gradient = GradientDrawable(
        GradientDrawable.Orientation.TL_BR,
        intArrayOf(
            context.getColorCompat(R.color.signing_doc_gradient_1),
            context.getColorCompat(R.color.signing_doc_gradient_2),
            context.getColorCompat(R.color.signing_doc_gradient_3),
            context.getColorCompat(R.color.signing_doc_gradient_4)
        )
    ).apply {
        // The gradient's corner radius matches the background's, so the outer edge of the ring
        // follows the same curve.
        setCornerRadius(this@GradientBorderView.cornerRadius)
    }

    override fun onDraw(canvas: Canvas) {
        fullViewRect.set(0f, 0f, width.toFloat(), height.toFloat())
        // Example: at width 200 px with borderWidth 4 px, the inner rectangle spans 4 to 196.
        rect.set(
            borderWidth,
            borderWidth,
            width - borderWidth,
            height - borderWidth
        )
        gradient.setBounds(0, 0, width, height)

        // The path is reset so rounded rectangles from earlier draws do not pile up.
        clipOutPath.reset()
        // The inner radius is smaller by the border width, so the ring stays the same thickness
        // around the corners; for example, 32 − 4 = 28 px.
        clipOutPath.addRoundRect(
            rect,
            cornerRadius - borderWidth,
            cornerRadius - borderWidth,
            Path.Direction.CCW
        )

        // save and restore limit the clipping to this gradient draw.
        canvas.save()
        canvas.drawRoundRect(fullViewRect, cornerRadius, cornerRadius, backgroundPaint)
        canvas.clipRect(fullViewRect)
        // clipOutPath (API 26+) and a DIFFERENCE clipPath both keep only the area outside the
        // inner rectangle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(clipOutPath)
        } else {
            @Suppress("DEPRECATION")
            canvas.clipPath(clipOutPath, Region.Op.DIFFERENCE)
        }
        // The gradient covers the whole view, but the clip leaves only the border ring.
        gradient.draw(canvas)
        canvas.restore()
    }
}
