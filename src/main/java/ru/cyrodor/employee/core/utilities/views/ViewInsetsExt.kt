package ru.cyrodor.employee.core.utilities.views

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Adds spaces ([View]'s `margin`) to the view, if the corresponding arguments are `true`.
 * Affects keyboard as well.
 */
fun View.handleSystemUiInsetsWithMargin(
    left: Boolean = false,
    top: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false,
) {
    // This replaces any earlier insets listener on the view, so only the last handle* call on a
    // view takes effect.
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())

        // Throws if the layout params are null or do not support margins.
        val params = v.layoutParams as MarginLayoutParams
        // Flagged sides are overwritten with the inset, discarding XML margins. Insets combine
        // bars and keyboard per side: nav bar 48 and keyboard 800 give bottom 800.
        if (left) params.leftMargin = insets.left
        if (top) params.topMargin = insets.top
        if (right) params.rightMargin = insets.right
        if (bottom) params.bottomMargin = insets.bottom
        v.layoutParams = params

        // Returned unconsumed so that child views still receive the insets.
        windowInsets
    }
}

/**
 * Adds spaces ([View]'s `margin`) to the view's arguments.
 *
 * If a param is `null`, the view's arg will not be changed.
 *
 * @see handleSystemUiInsetsWithMargin
 */
fun View.handleSystemUiInsetsWithExtraMargin(
    leftMarginExtra: Int? = null,
    topMarginExtra: Int? = null,
    rightMarginExtra: Int? = null,
    bottomMarginExtra: Int? = null,
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())

        val params = v.layoutParams as MarginLayoutParams
        if (leftMarginExtra != null) {
            // Example: status bar 24 and topMarginExtra 16 give topMargin 40.
            params.leftMargin = insets.left + leftMarginExtra
        }
        if (topMarginExtra != null) {
            params.topMargin = insets.top + topMarginExtra
        }
        if (rightMarginExtra != null) {
            params.rightMargin = insets.right + rightMarginExtra
        }
        if (bottomMarginExtra != null) {
            params.bottomMargin = insets.bottom + bottomMarginExtra
        }
        v.layoutParams = params

        windowInsets
    }
}

/**
 * Adds spaces ([View]'s `padding`) to the view, if the corresponding arguments are `true`.
 * Affects keyboard as well.
 */
fun View.handleSystemUiInsetsWithPadding(
    left: Boolean = false,
    top: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false,
) {
    // Lets scrolled content draw through the padded area instead of being clipped at it.
    if (this is ViewGroup && isScrollContainer) clipToPadding = false

    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())

        // Flagged sides replace the existing padding; unflagged sides keep it.
        v.setPadding(
            /* left = */ if (left) insets.left else paddingLeft,
            /* top = */ if (top) insets.top else paddingTop,
            /* right = */ if (right) insets.right else paddingRight,
            /* bottom = */ if (bottom) insets.bottom else paddingBottom,
        )
        windowInsets
    }
}

/**
 * Adds spaces ([View]'s `padding`) to the view's arguments.
 *
 * If a param is `null`, the view's argument will not be changed.
 *
 * @see handleSystemUiInsetsWithPadding
 */
fun View.handleSystemUiInsetsWithExtraPadding(
    leftPaddingExtra: Int? = null,
    topPaddingExtra: Int? = null,
    rightPaddingExtra: Int? = null,
    bottomPaddingExtra: Int? = null,
) {
    if (this is ViewGroup && isScrollContainer) clipToPadding = false

    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())

        v.setPadding(
            /* left = */ leftPaddingExtra?.let { insets.left + it } ?: paddingLeft,
            /* top = */ topPaddingExtra?.let { insets.top + it } ?: paddingTop,
            /* right = */ rightPaddingExtra?.let { insets.right + it } ?: paddingRight,
            /* bottom = */ bottomPaddingExtra?.let { insets.bottom + it } ?: paddingBottom,
        )

        windowInsets
    }
}
