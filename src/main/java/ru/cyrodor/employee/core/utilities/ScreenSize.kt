/*
 * Holds a width and height in pixels, as DisplayHelper returns them.
 */
package ru.cyrodor.employee.core.utilities

data class ScreenSize(val width: Int, val height: Int)
