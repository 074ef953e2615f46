/*
 * Parses version JSON into AppVersionData: the top-level "unsupported" and "update" objects each
 * go through parseVersionData, and an absent section becomes null. Malformed top-level text
 * returns null rather than throwing, and absent or unreadable fields become null.
 */
package ru.cyrodor.employee.core.appUpdateChecker.jsonParser

import org.json.JSONException
import org.json.JSONObject
import ru.cyrodor.employee.core.appUpdateChecker.model.AppVersionData
import ru.cyrodor.employee.core.appUpdateChecker.model.VersionData

class AppUpdateJsonParserImpl : AppUpdateJsonParser {

    /**
     * Example: {"update":{"build":5}} gives AppVersionData(null, VersionData(5, null, null,
     * null)).
     */
    override fun parseJson(json: String): AppVersionData? {
        var appVersionData: AppVersionData? = null
        try {
            val jsonObject = JSONObject(json)
            val unsupportedData = jsonObject.optJSONObject("unsupported")
            val unsupported = unsupportedData?.let { parseVersionData(it) }
            val updateData = jsonObject.optJSONObject("update")
            val update = updateData?.let { parseVersionData(it) }
            appVersionData = AppVersionData(unsupported, update)
        } catch (e: JSONException) {
            logError("AppVersionData parse error: ${e.message}")
        }
        return appVersionData
    }

    private fun parseVersionData(jsonObject: JSONObject): VersionData? {
        val build: Int? = jsonObject.getNullableInt("build")
        val version: String? = jsonObject.getNullableString("version")
        val revision: Int? = jsonObject.getNullableInt("revision")
        val text: String? = jsonObject.getNullableString("text")
        // Built even when every field is null, so an empty object still counts as a present
        // section.
        return VersionData(build, version, revision, text)
    }

    private fun JSONObject.getNullableString(name: String): String? {
        return try {
            getString(name)
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * A missing key or a value not readable as an int throws JSONException, which is mapped here
     * to null.
     */
    private fun JSONObject.getNullableInt(name: String): Int? {
        return try {
            getInt(name)
        } catch (e: JSONException) {
            null
        }
    }

    private fun logError(e: String?) {

    }

    companion object {
        private const val TAG = "AppUpdateJsonParser"
    }
}
