/*
 * Holds the optional "unsupported" and "update" sections; each is null when absent.
 */
package ru.cyrodor.employee.core.appUpdateChecker.model

data class AppVersionData(
    val unsupported: VersionData?,
    val update: VersionData?,
)
