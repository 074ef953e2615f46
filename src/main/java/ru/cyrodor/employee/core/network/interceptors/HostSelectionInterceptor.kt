/*
 * Sends each request to the host stored in KeyStore when one is set and differs from
 * ApiServer.default; scheme, port, path and query stay as they were. KeyStore is read on every
 * call, so a changed server applies from the next request.
 */
package ru.cyrodor.employee.core.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.data.core.service.ApiServer

/**
 * Меняет Host для запросов
 */
class HostSelectionInterceptor(private val keyStore: KeyStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val newRequest = keyStore.apiServer?.let {
            if (it != ApiServer.default) {
                val newUrl = request.url
                    .newBuilder()
                    .host(it.host)
                    .build()

                request.newBuilder()
                    .url(newUrl)
                    .build()
            } else request
        } ?: request

        return chain.proceed(newRequest)
    }
}
