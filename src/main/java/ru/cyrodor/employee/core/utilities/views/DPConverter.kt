/*
 * Extension properties that turn a number into a Float pixel size through
 * TypedValue.applyDimension, using the system display metrics from Resources.getSystem(). With
 * density 2.0, 16.dp yields 32f; px returns the value unchanged.
 */
package ru.cyrodor.employee.core.utilities.views

import android.content.res.Resources
import android.util.TypedValue

val Number.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

val Number.px: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_PX,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

val Number.sp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

/**
 * The JVM names keep these functions from clashing with the getters generated for the dp and sp
 * properties.
 */
@JvmName("getDpOf")
fun Number.getDp(): Float = dp

@JvmName("dpOf")
fun getDp(value: Number): Float = value.dp

@JvmName("spOf")
fun getSp(value: Number): Float = value.sp
