/*
 * Singleton that passes each analytics call to a fixed backend list, native first and then Yandex.
 * initialise sets up every backend, then sends the DeviceHelper id and the KeyStore UUID to each
 * of them.
 */
package ru.cyrodor.employee.core.analytics

import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.EmployeeApp
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.utilities.helpers.DeviceHelper

object AnalyticsManager {

    /**
     * Kept in its own field so instanceToken can read it. The same instance is also the first
     * entry in the list.
     */
    private val nativeAnalytics by lazy {
        NativeAnalytics()
    }
    private val keyStore: KeyStore by KoinJavaComponent.inject(KeyStore::class.java)

    /**
     * Используется для логгирования
     */
    private val analytics: MutableList<AnalyticInterface> =
        mutableListOf<AnalyticInterface>().apply {
            add(nativeAnalytics)
            add(YandexAnalytics())
        }

    /**
     * Stays null until the native backend's asynchronous token request succeeds.
     */
    val instanceToken: String?
        get() = nativeAnalytics.instanceToken

    fun initialise(application: EmployeeApp) {
        analytics.forEach {
            it.initialise(application)
        }
        setDeviceId(
            deviceId = DeviceHelper(application.applicationContext).deviceId,
            deviceUUID = keyStore.deviceUuid
        )
    }

    fun logEvent(event: Event) {
        analytics.forEach { it.logEvent(event) }

    }

    fun setUserId(userId: String?) {
        // A null id becomes an empty string, so backends always get a non-null value.
        // deleteUserData sends that same empty string.
        analytics.forEach { it.setUserId(userId ?: "") }
    }

    fun deleteUserData() {
        analytics.forEach { it.setUserId("") }
    }

    fun setDeviceId(deviceId: String, deviceUUID: String) {
        analytics.forEach { it.setDeviceId(deviceId, deviceUUID) }
    }
}
