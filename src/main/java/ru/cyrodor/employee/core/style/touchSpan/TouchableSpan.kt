package ru.cyrodor.employee.core.style.touchSpan

import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.annotation.ColorInt

/**
 * A clickable span drawn in [mainColor], or in [onClickColor] while it is pressed; the pressed
 * state is set by [LinkTouchMovementMethod]. Subclasses supply onClick.
 */
abstract class TouchableSpan(
    @ColorInt private val mainColor: Int,
    @ColorInt private val onClickColor: Int,
    private val showUnderline: Boolean,
) : ClickableSpan() {

    var isPressed = false

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = if (isPressed) onClickColor else mainColor
        ds.isUnderlineText = showUnderline
    }
}
