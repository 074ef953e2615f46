/*
 * An image view that places its drawable with its own matrix instead of a stock scale type. It
 * scales the image to fill the view's width (FIT_X), its height (FIT_Y) or the whole view (CROP).
 * It then shifts the image by a share of the leftover space. The shares and the mode come from XML
 * attributes or from setOffsets. The matrix is rebuilt after each of these: a new frame, a new
 * drawable or setOffsets.
 */
package ru.cyrodor.employee.ui.core.views

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import ru.cyrodor.employee.R

class OffsetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The values of the offsetScaleType attribute, in its enum order (crop, fitX, fitY).
     */
    enum class OffsetScaleType {
        CROP,
        FIT_X,
        FIT_Y
    }

    /**
     * The fit offsets default to the start and top. The crop offsets default to centred.
     */
    private var horizontalFitOffset = 0f
    private var verticalFitOffset = 0f
    private var horizontalCropOffset = 0.5f
    private var verticalCropOffset = 0.5f
    private var offsetScaleType = OffsetScaleType.CROP

    init {
        // The MATRIX scale type makes the view draw with imageMatrix, which updateMatrix sets.
        scaleType = ScaleType.MATRIX
        context.obtainStyledAttributes(attrs, R.styleable.OffsetImageView, defStyleAttr, 0).apply {
            horizontalFitOffset = getFloat(R.styleable.OffsetImageView_horizontalFitOffset, horizontalFitOffset)
            verticalFitOffset = getFloat(R.styleable.OffsetImageView_verticalFitOffset, verticalFitOffset)
            horizontalCropOffset = getFloat(R.styleable.OffsetImageView_horizontalCropOffset, horizontalCropOffset)
            verticalCropOffset = getFloat(R.styleable.OffsetImageView_verticalCropOffset, verticalCropOffset)
            // The attribute's integer indexes entries directly, so it must be 0, 1 or 2 in the
            // order CROP, FIT_X, FIT_Y.
            offsetScaleType = OffsetScaleType.entries[
                getInt(R.styleable.OffsetImageView_offsetScaleType, offsetScaleType.ordinal)
            ]
            recycle()
        }
    }

    /**
     * Each offset is the share (0 to 1) of the space left over by the scaled image that lies
     * before it: 0 aligns the image to the start or top, 0.5 centres it, 1 aligns it to the end or
     * bottom. FIT_X fills the width, FIT_Y the height, CROP the whole view.
     */
    fun setOffsets(
        horizontalFitOffset: Float,
        verticalFitOffset: Float,
        horizontalCropOffset: Float,
        verticalCropOffset: Float,
        scaleType: OffsetScaleType
    ) {
        this.horizontalFitOffset = horizontalFitOffset
        this.verticalFitOffset = verticalFitOffset
        this.horizontalCropOffset = horizontalCropOffset
        this.verticalCropOffset = verticalCropOffset
        offsetScaleType = scaleType
        updateMatrix()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        // Called after super, so width and height already hold the new bounds.
        updateMatrix()
        return changed
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // super runs first so that the drawable getter in updateMatrix returns the new image.
        super.setImageDrawable(drawable)
        updateMatrix()
    }

    private fun updateMatrix() {
        val image = drawable ?: return
        val viewWidth = (width - paddingLeft - paddingRight).toFloat()
        val viewHeight = (height - paddingTop - paddingBottom).toFloat()
        val imageWidth = image.intrinsicWidth.toFloat()
        val imageHeight = image.intrinsicHeight.toFloat()
        // Skips an unlaid view and drawables without an intrinsic size, which report -1.
        if (viewWidth <= 0f || viewHeight <= 0f || imageWidth <= 0f || imageHeight <= 0f) return

        // For a 300x200 content area and a 100x100 image: FIT_X gives 3, FIT_Y gives 2, and CROP
        // gives max(3, 2) = 3.
        val scale = when (offsetScaleType) {
            OffsetScaleType.FIT_X -> viewWidth / imageWidth
            OffsetScaleType.FIT_Y -> viewHeight / imageHeight
            OffsetScaleType.CROP -> maxOf(viewWidth / imageWidth, viewHeight / imageHeight)
        }
        val (horizontalOffset, verticalOffset) = if (offsetScaleType == OffsetScaleType.CROP) {
            horizontalCropOffset to verticalCropOffset
        } else {
            horizontalFitOffset to verticalFitOffset
        }
        imageMatrix = Matrix().apply {
            setScale(scale, scale)
            // The leftover space is negative when the scaled image overflows the view. For CROP at
            // 0.5 in the example above, vertical (200 - 300) * 0.5 = -50 moves the image up by 50,
            // which centres it.
            postTranslate(
                horizontalOffset * (viewWidth - imageWidth * scale),
                verticalOffset * (viewHeight - imageHeight * scale)
            )
        }
    }
}
