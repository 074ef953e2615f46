/*
 * Contract for turning a JSON string into AppVersionData, with a nullable result.
 */
package ru.cyrodor.employee.core.appUpdateChecker.jsonParser

import ru.cyrodor.employee.core.appUpdateChecker.model.AppVersionData

interface AppUpdateJsonParser {
    fun parseJson(json: String): AppVersionData?
}
