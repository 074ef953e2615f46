/*
 * Padding setters for a View. One sets chosen sides in pixels, others apply one pixel value to
 * all, the horizontal or the vertical sides, and the DimenRes variants resolve a dimension
 * resource before passing it on.
 */
package ru.cyrodor.employee.core.utilities.views

import android.view.View

import androidx.annotation.DimenRes

/**
 * Each default reads the current padding, so only the named sides change.
 */
fun View.setViewPadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom,
) {
    setPadding(left, top, right, bottom)
}

fun View.setPaddingAllSidesDimenRes(@DimenRes resId: Int) {
    // getDimensionPixelSize turns the resource into whole pixels for the current density.
    setPaddingAllSides(context.resources.getDimensionPixelSize(resId))
}

fun View.setPaddingHorizontalDimenRes(@DimenRes resId: Int) {
    setPaddingHorizontal(context.resources.getDimensionPixelSize(resId))
}

fun View.setPaddingVerticalDimenRes(@DimenRes resId: Int) {
    setPaddingVertical(context.resources.getDimensionPixelSize(resId))
}

fun View.setPaddingAllSides(dimenValue: Int) {
    setPadding(dimenValue, dimenValue, dimenValue, dimenValue)
}

fun View.setPaddingHorizontal(dimenValue: Int) {
    setPadding(dimenValue, paddingTop, dimenValue, paddingBottom)
}

fun View.setPaddingVertical(dimenValue: Int) {
    setPadding(paddingLeft, dimenValue, paddingRight, dimenValue)
}
