/*
 * Turns a text into a fixed pastel color by hashing it into a hue, with saturation and lightness
 * held constant.
 */
package ru.cyrodor.employee.ui.phonebook.utils

import androidx.core.graphics.ColorUtils
import kotlin.math.abs

class AvatarColorProvider {

    fun strToColor(text: String): Int {
        var hash = 0

        for (char in text) {
            // Shifting left by 5 and subtracting hash gives hash * 31 plus the char code; Int
            // overflow wraps, so the hash can turn negative.
            hash = char.code + ((hash shl SHIFT_BIT_COUNT) - hash)
        }

        // abs is taken after the remainder so the hue stays in 0..359; for example, a hash of -725
        // gives a remainder of -5, so the hue is 5.
        val h = abs(hash % MAX_HUE_VAL)

        val hslColor = floatArrayOf(h.toFloat(), SATURATION, LIGHTNESS)

        return ColorUtils.HSLToColor(hslColor)
    }

    companion object {
        private const val MAX_HUE_VAL = 360

        private const val SATURATION = 50f / 100f
        private const val LIGHTNESS = 70f / 100f
        private const val SHIFT_BIT_COUNT = 5
    }
}
