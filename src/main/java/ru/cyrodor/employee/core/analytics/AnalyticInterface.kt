/*
 * Contract shared by analytics backends: initialise, set user and device identifiers, and log
 * events, plus the device property names.
 */
package ru.cyrodor.employee.core.analytics

import ru.cyrodor.employee.EmployeeApp

interface AnalyticInterface {
    fun initialise(application: EmployeeApp)
    fun setUserId(userId: String)
    fun logEvent(event: Event)
    fun setDeviceId(deviceId: String, deviceUUID: String)

    companion object {
        const val deviceIdKey = "deviceId"
        const val deviceUUIDKey = "deviceUuid"
    }
}
