/*
 * Top-level shortcut that forwards an event to AnalyticsManager.logEvent.
 */
@file:JvmName("AnalyticsManagerKt")

package ru.cyrodor.employee.core.analytics

fun aReport(event: Event) = AnalyticsManager.logEvent(event)
