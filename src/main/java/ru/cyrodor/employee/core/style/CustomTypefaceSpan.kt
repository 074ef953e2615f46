/*
 * Applies one fixed typeface to the paint, both when text is drawn and when it is measured, so
 * layout widths match the rendered glyphs.
 */
package ru.cyrodor.employee.core.style

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan constructor(private val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) = applyCustomTypeFace(ds, typeface)

    override fun updateMeasureState(paint: TextPaint) = applyCustomTypeFace(paint, typeface)

    companion object {
        // Both overrides route here.
        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            paint.typeface = tf
        }
    }
}
