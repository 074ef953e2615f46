/*
 * Time-unit constants shared by the timers; MILLIS_IN_MINUTE works out to 60000.
 */
@file:JvmName("SecondsTimerKt")

package ru.cyrodor.employee.core.timer

const val SECONDS_IN_SECOND = 1L

const val SECONDS_IN_MINUTE = 60L

const val MILLIS_IN_SECOND = 1000L

const val MILLIS_IN_MINUTE = MILLIS_IN_SECOND * SECONDS_IN_MINUTE
