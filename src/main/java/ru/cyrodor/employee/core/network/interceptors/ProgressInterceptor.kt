/*
 * Looks for a ProgressCallback tag on each request. If one is found, it resends the request with
 * the same method and its body wrapped in ProgressRequestBody; untagged requests pass through
 * unchanged.
 */
package ru.cyrodor.employee.core.network.interceptors

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import ru.cyrodor.employee.core.network.progress.ProgressCallback
import ru.cyrodor.employee.core.network.progress.ProgressRequestBody

class ProgressInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val callback = request.tag(ProgressCallback::class.java)

        return if (callback != null) chain.proceed(wrapRequest(request, callback))
        else chain.proceed(request)
    }

    private fun wrapRequest(request: Request, progressCallback: ProgressCallback): Request {
        // A null body stays null instead of being wrapped.
        return request.newBuilder()
            .method(
                request.method,
                request.body?.let { ProgressRequestBody(it, progressCallback) }
            ).build()
    }
}
