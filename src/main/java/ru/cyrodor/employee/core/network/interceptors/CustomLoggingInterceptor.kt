/*
 * Times each call, writes a short line to Logcat and a fuller record to the file logger, then
 * returns the response unchanged. The record has two parts. The first is the request: method, URL,
 * masked body and the Authorization header passed through suffix. The second is either the
 * response or, on failure, the exception text. Bodies are read through copies or peeks, so the
 * caller still receives them intact.
 */
package ru.cyrodor.employee.core.network.interceptors

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.koin.java.KoinJavaComponent.inject
import ru.cyrodor.employee.core.logger.FileLogger
import ru.cyrodor.employee.core.utilities.TokenMasker
import ru.cyrodor.employee.core.utilities.suffix
import kotlin.math.min

/**
 * Интерцептор логирует запросы в файл
 */
class CustomLoggingInterceptor : Interceptor {

    /**
     * Resolved lazily through Koin on first use, so FileLogger must be registered before the first
     * request finishes.
     */
    private val fileLogger: FileLogger by inject(FileLogger::class.java)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Any failure from the rest of the chain is logged with the request and then rethrown, so
        // callers see the same exception.
        return try {
            val t1 = System.currentTimeMillis()
            val response = chain.proceed(request)
            val t2 = System.currentTimeMillis()
            Log.i(TAG, String.format(MESSAGE, t2 - t1, request.url))
            fileLogger.log(getRequestLog(request, response, t2 - t1))
            response
        } catch (e: Throwable) {
            fileLogger.log(getRequestLog(request, e))
            throw e
        }
    }

    private fun getRequestLog(request: Request, response: Response, responseDurationMs: Long): String {
        return getRequestPartLog(request) + getResponsePartLog(response, responseDurationMs)
    }

    private fun getRequestLog(request: Request, throwable: Throwable): String {
        return getRequestPartLog(request) + throwable
    }


    /**
     * Duration is shown in seconds, so 1530 ms becomes 1.53s. File and media bodies are named but
     * not read. A known length is peeked up to 1000 bytes, so a 5000-byte body logs its first
     * 1000. An unknown length of -1 or a missing body gives "empty".
     */
    private fun getResponsePartLog(response: Response, responseDurationMs: Long): String {
        var log = "Response: ${response.code} " +
                "Duration: ${responseDurationMs / 1000.0}s "
        val responseBody = response.body
        log += when {
            responseBody?.contentType()?.isFile() == true -> "file"
            responseBody?.contentType()?.isMedia() == true -> "media"
            responseBody != null && responseBody.contentLength() >= 0 -> {
                val length = min(responseBody.contentLength(), 1000L)
                TokenMasker.replaceTokens(response.peekBody(length).string())
            }
            else -> "empty"
        }
        return log
    }

    private fun getRequestPartLog(request: Request): String {
        var requestLog = "Request: ${request.method} ${request.url}\n"
        requestLog += "RequestBody: ${
            when {
                request.body?.contentType()?.isFile() == true -> "file"
                request.body != null -> TokenMasker.replaceTokens(Buffer().apply {
                    request.body!!.writeTo(this)
                }.readUtf8())
                else -> "empty"
            }
        }\n"

        // Uses HeaderInterceptor's key, so it matches the header that interceptor adds; when the
        // header is absent, no Auth line is written.
        request.headers[HeaderInterceptor.authorizationKey]?.let {
            requestLog += "Auth: ${it.suffix(6)}\n"
        }
        return requestLog
    }

    companion object {
        const val TAG = "ResponseTimeLog"
        const val MESSAGE = "Response completed in %d milliseconds. (%s)"
    }
}
