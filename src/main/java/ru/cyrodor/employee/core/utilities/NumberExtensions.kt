/*
 * Converts between milliseconds and seconds; integer division truncates, e.g. 1999 ms gives 1 s.
 */
package ru.cyrodor.employee.core.utilities

fun Int.millisToSec() = this / 1000

fun Long.millisToSec() = this / 1000

fun Int.secToMillis() = this * 1000

fun Long.secToMillis() = this * 1000
