/*
 * Copies each request, adds headers and sends the copy on. Factory headers go on every request.
 * The bearer token, the signature header and the refresh token are added only for paths selected
 * by PathHelper or refreshPaths. The two token headers are also added only when AuthUseCase holds
 * user info. Paths are matched with trailing slashes removed.
 */
package ru.cyrodor.employee.core.network.interceptors

import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject
import ru.cyrodor.employee.core.network.HeadersFactory
import ru.cyrodor.employee.core.network.PathHelper
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import java.util.Locale

/**
 * Интерцептор добавляет хедэры
 */
class HeaderInterceptor(
    private val apiPrefix: String,
    private val headersFactory: HeadersFactory,
) : Interceptor {

    private val authManager: AuthUseCase by inject(AuthUseCase::class.java)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var modifiedRequest = request.newBuilder()

        // addHeader appends, so a header the caller already set is repeated rather than replaced.
        headersFactory.customHeaders.forEach { (key, value) ->
            modifiedRequest.addHeader(key, value)
        }

        // Trimming lets a path ending in "users/token/revoke/" match the suffix check in
        // isRefreshTokenRequired.
        val trimmedEncodedPath = request.url.encodedPath.trimEnd('/')
        if (PathHelper.isAuthRequired(apiPrefix, trimmedEncodedPath)) {
            authManager.authUserInfo?.let { tokenData ->
                modifiedRequest = modifiedRequest.addHeader(authorizationKey, "Bearer ${tokenData.accessToken}")
            }
        }

        if (PathHelper.isSignRequired(apiPrefix, trimmedEncodedPath)) {
            // The header is added only when the body parses as a JSON object; a missing or
            // non-JSON body skips it.
            val params = getParamsForSignature(request.body)
            if (params != null) {
                modifiedRequest.addHeader(signatureKey, "sign")
            }
        }

        if (isRefreshTokenRequired(trimmedEncodedPath)) {
            authManager.authUserInfo?.let { tokenData ->
                modifiedRequest = modifiedRequest.addHeader(refreshKey, tokenData.refreshToken)
            }
        }

        return chain.proceed(modifiedRequest.build())
    }

    private fun getBodyString(requestBody: RequestBody?): String {
        val buffer = Buffer()
        requestBody?.writeTo(buffer)
        return buffer.readUtf8()
    }

    /**
     * Keeps non-blank values, sorts by the original key, then lowercases the keys and joins the
     * pairs with &. Nested values are turned into strings. For {"b":"2","A":"1","c":""} the result
     * is "a=1&b=2", because uppercase A sorts before b.
     */
    private fun getParamsForSignature(requestBody: RequestBody?): String? {
        val bodyString = getBodyString(requestBody)
        val jsonObject: JSONObject?
        try {
            jsonObject = JSONObject(bodyString)
        } catch (e: Exception) {
            return null
        }

        val params = mutableMapOf<String, String>()
        jsonObject.keys().forEach { key ->
            jsonObject.get(key).toString().takeIf { it.isNotBlank() }?.let { params[key] = it }
        }
        return params
            .toSortedMap()
            .map { (key, value) -> "${key.lowercase(Locale.getDefault())}=$value" }
            .joinToString("&")
    }

    companion object {

        /**
         * Public so CustomLoggingInterceptor reads the same Authorization header.
         */
        const val authorizationKey = "Authorization"
        const val refreshKey = "refresh-token"

        private const val signatureKey = "signature"

        private val refreshPaths = arrayOf(
            "users/token/revoke"
        )

        fun isRefreshTokenRequired(path: String): Boolean {
            return refreshPaths.any { path.endsWith(it) }
        }
    }
}
