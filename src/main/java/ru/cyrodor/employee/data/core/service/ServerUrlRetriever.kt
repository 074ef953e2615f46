/*
 * Returns the host for PROD and an empty string otherwise.
 */
package ru.cyrodor.employee.data.core.service

fun getApiServerUrl(server: ApiServer): String {
    return when(server) {
        ApiServer.PROD -> "api-employee.corp.example"
        else -> ""
    }
}
