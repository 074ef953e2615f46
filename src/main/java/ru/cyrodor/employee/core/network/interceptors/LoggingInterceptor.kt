/*
 * Logs multipart requests with headers only and all other requests with full bodies. Body-level
 * output goes through a logger that splits long messages into pieces of 2500 characters.
 */
package ru.cyrodor.employee.core.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Интерцептор логирования сетевых запросов
 */
class LoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val isMultipart = chain.request().body?.contentType()?.type == "multipart"
        return if (isMultipart) {
            noBodyLoggingInterceptor.intercept(chain)
        } else {
            mLoggingInterceptor.intercept(chain)
        }
    }

    companion object {
        const val LOG_STRING_LENGTH_LIMIT = 2500
    }

    /**
     * For 6000 characters, chunkCount is (6000+2499)/2500 = 3, giving pieces 0–2500, 2500–5000 and
     * 5000 to the end; an empty message logs nothing.
     */
    private val logger = HttpLoggingInterceptor.Logger {
        val chunkCount = (it.length + LOG_STRING_LENGTH_LIMIT - 1) / LOG_STRING_LENGTH_LIMIT
        for (i in 0 until chunkCount) {
            val max = LOG_STRING_LENGTH_LIMIT * (i + 1)
            if (it.length <= max) {
                Platform.get().log(it.substring(LOG_STRING_LENGTH_LIMIT * i))
            } else {
                Platform.get().log(it.substring(LOG_STRING_LENGTH_LIMIT * i, max))
            }
        }
    }
    /**
     * Declared after logger, which it captures at construction, so this order must stay.
     */
    private val mLoggingInterceptor: Interceptor =
        HttpLoggingInterceptor(logger).setLevel(HttpLoggingInterceptor.Level.BODY)
    private val noBodyLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS)
}
