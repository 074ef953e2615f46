/*
 * Loads the Rubik font resources through ResourcesCompat, each as a nullable Typeface, either as
 * Context extensions or as plain functions.
 */
package ru.cyrodor.employee.core.style

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import ru.cyrodor.employee.R

fun Context.getFontRubikRegular(): Typeface? = ResourcesCompat.getFont(this, R.font.rubik_regular)

fun Context.getFontRubikMedium(): Typeface? = ResourcesCompat.getFont(this, R.font.rubik_medium)

fun Context.getFontRubikLight(): Typeface? = ResourcesCompat.getFont(this, R.font.rubik_light)

/**
 * JvmName is needed here because the extension of the same name also compiles to a static method
 * taking a Context, so the two signatures would clash.
 */
@JvmName("getFontRubikRegularOf")
fun getFontRubikRegular(context: Context): Typeface? = context.getFontRubikRegular()

@JvmName("getFontRubikMediumOf")
fun getFontRubikMedium(context: Context): Typeface? = context.getFontRubikMedium()
