/*
 * Builds the HTTP headers sent with API requests: language, a user agent, device identifiers,
 * platform and build number, plus an optional bearer token. Device and build values are computed
 * lazily once and cached in customHeaders. customHeadersWithAuth is rebuilt on each access, so it
 * picks up the current access token from the Koin-injected KeyStore.
 */
package ru.cyrodor.employee.core.network

import android.os.Build
import java.util.Locale
import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.utilities.helpers.DeviceHelper

class HeadersFactory(private val deviceHelper: DeviceHelper) {

    private val acceptLanguageKey = "Accept-Language"
    private val userAgentKey = "User-Agent"
    private val deviceIdKey = "device-id"
    private val deviceUuidKey = "device-uuid"
    private val platformKey = "gs-platform"
    private val buildKey = "gs-build"
    private val appName = "Employee"
    private val authorization = "Authorization"


    /**
     * Resolved from Koin on first use, so a KeyStore definition must be registered before any
     * header is read.
     */
    private val keyStore: KeyStore by KoinJavaComponent.inject(KeyStore::class.java)

    /**
     * With no signed-in user this is empty, and the header value becomes just "Bearer ".
     */
    private val authToken: String
        get() = keyStore.authUserInfo?.accessToken ?: ""

    private val deviceVendor by lazy {
        Build.MANUFACTURER
    }
    private val deviceModel by lazy {
        "${Build.MODEL} ${Build.PRODUCT}"
    }
    private val osName by lazy {
        when ("google".lowercase(Locale.ROOT)) {
            "huawei" -> "Android-Huawei"
            else -> "Android"
        }
    }
    private val osVersion by lazy {
        Build.VERSION.RELEASE
    }
    private val buildNumber by lazy {
        100
    }

    /**
     * Produces a value shaped like "maker/model product Android/release Employee/100".
     */
    val userAgent by lazy {
        "$deviceVendor/$deviceModel $osName/$osVersion $appName/$buildNumber"
    }

    // return deviceId
    val deviceId by lazy {
        deviceHelper.deviceId
    }

    //return deviceUuid
    val deviceUuid by lazy {
        keyStore.deviceUuid
    }

    // return map headers for all requests
    val customHeaders by lazy {
        // Built once on first access, so a deviceUuid stored in KeyStore after that point is not
        // reflected here.
        mapOf(
            acceptLanguageKey to "ru",
            userAgentKey to userAgent,
            deviceIdKey to deviceId,
            deviceUuidKey to deviceUuid,
            platformKey to osName,
            buildKey to buildNumber.toString()
        )
    }

    // return map headers with Authorization
    val customHeadersWithAuth: Map<String, String>
        get() {
            // Copied so that the cached map stays unchanged across calls.
            val customHeadersWithAuth = customHeaders.toMutableMap()

            customHeadersWithAuth += "$authorization" to "Bearer " + authToken

            return customHeadersWithAuth
        }

}
