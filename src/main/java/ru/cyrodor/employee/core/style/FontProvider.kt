package ru.cyrodor.employee.core.style

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import ru.cyrodor.employee.R

/**
 * Each read calls ResourcesCompat.getFont again; the result is nullable, so callers handle null.
 */
internal val Context.fontRubikRegular: Typeface?
    get() = ResourcesCompat.getFont(this, R.font.rubik_regular)

internal val Context.fontRubikMedium: Typeface?
    get() = ResourcesCompat.getFont(this, R.font.rubik_medium)

internal val Context.fontRubikLight: Typeface?
    get() = ResourcesCompat.getFont(this, R.font.rubik_light)
