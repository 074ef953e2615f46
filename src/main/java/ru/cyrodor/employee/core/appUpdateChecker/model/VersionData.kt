/*
 * One version section's fields, each null when missing or unreadable in the JSON.
 */
package ru.cyrodor.employee.core.appUpdateChecker.model

data class VersionData(
    val build: Int?,
    val version: String?,
    val revision: Int?,
    val text: String?,
)
