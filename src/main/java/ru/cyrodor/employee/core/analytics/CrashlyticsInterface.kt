/*
 * Contract for crash-reporting backends: initialise, set the user id, and attach device
 * identifiers under the two key names.
 */
package ru.cyrodor.employee.core.analytics

import ru.cyrodor.employee.EmployeeApp

interface CrashlyticsInterface {
    fun initialise(application: EmployeeApp)
    fun setUserId(userId: String)
    fun setDeviceId(deviceId: String, deviceUuid: String)

    companion object {
        const val deviceIdKey = "deviceId"
        const val deviceUuidKey = "deviceUuid"
    }
}
