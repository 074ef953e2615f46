/*
 * Builds the app's HTTP stack as lazily created Koin singletons. One Moshi instance holds the
 * date, Unit and enum adapters. A base OkHttpClient sets shared timeouts and connection rules, and
 * two clients are derived from it: a logging client and a default client that adds the token
 * authenticator and the ordered interceptor chain. Retrofit is built only on the default client,
 * with the default API URL.
 */
package ru.cyrodor.employee.di.modules

import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.network.HeadersFactory
import ru.cyrodor.employee.core.network.adapters.CustomLocalDateAdapter
import ru.cyrodor.employee.core.network.adapters.CustomLocalDateTimeAdapter
import ru.cyrodor.employee.core.network.adapters.CustomUnitAdapter
import ru.cyrodor.employee.core.network.adapters.OrderTypeJsonAdapter
import ru.cyrodor.employee.core.network.adapters.date.localDate.LocalDateAsNumberAdapter
import ru.cyrodor.employee.core.network.adapters.date.localDate.LocalDateAsStringAdapter
import ru.cyrodor.employee.core.network.adapters.date.localDateTime.LocalDateTimeAsNumberAdapter
import ru.cyrodor.employee.core.network.adapters.date.localDateTime.LocalDateTimeAsStringAdapter
import ru.cyrodor.employee.core.network.interceptors.ErrorInterceptor
import ru.cyrodor.employee.core.network.interceptors.HeaderInterceptor
import ru.cyrodor.employee.core.network.interceptors.HostSelectionInterceptor
import ru.cyrodor.employee.core.network.interceptors.ProgressInterceptor
import ru.cyrodor.employee.core.network.interceptors.TokenAuthenticator
import ru.cyrodor.employee.core.utilities.helpers.DeviceHelper
import ru.cyrodor.employee.data.core.service.ApiServer
import ru.cyrodor.employee.data.payslip.dto.PayslipDocumentAdapter
import ru.cyrodor.employee.data.payslip.dto.ValueTypeJsonAdapter
import ru.cyrodor.employee.data.profile.dto.personal.ContactTypeJsonAdapter

/**
 * With createdAtStart = false, each single below is built on its first get, not when the module
 * loads.
 */
val networkModule = module(createdAtStart = false) {

    single { provideMoshi() }

    single<Interceptor>(named(ERROR)) { ErrorInterceptor() }

    single<Interceptor>(named(HOST_SELECTION)) { HostSelectionInterceptor(keyStore = get<KeyStore>()) }

    single<Interceptor>(named(HEADER)) { HeaderInterceptor(apiPrefix, headersFactory = get()) }

    single<Interceptor>(named(PROGRESS)) { ProgressInterceptor() }

    // This binding has no qualifier, so it is the instance the default client's
    // get<Authenticator>() resolves; OkHttp consults it when a response demands authentication.
    single<Authenticator> { TokenAuthenticator(apiPrefix) }

    // Both logging slots hold the same pass-through that forwards the request unchanged, but their
    // separate qualifiers make them separate singletons.
    single<Interceptor>(named(LOGGING)) { defaultInterceptor() }

    single<Interceptor>(named(CUSTOM_LOGGING)) { defaultInterceptor() }

    //HeadersFactory
    single<HeadersFactory> { HeadersFactory(get<DeviceHelper>()) }

    //OkHttps
    single<OkHttpClient>(named(BASE_OKHTTP)) { provideBaseOkHttp() }

    // Holds only the base settings plus the two logging slots, with no authenticator, error, host
    // or header handling.
    single<OkHttpClient>(named(LOGGING_OKHTTP)) {
        provideLoggingOkHttp(
            baseOkHttp = get<OkHttpClient>(named(BASE_OKHTTP)),
            get<Interceptor>(named(LOGGING)),
            get<Interceptor>(named(CUSTOM_LOGGING))
        )
    }

    // The interceptors are added in the order listed, so ERROR is outermost: it sees each request
    // first and each response last, after host selection, headers, progress and logging have run.
    // Reordering changes what each one observes.
    single<OkHttpClient>(named(DEFAULT_OKHTTP)) {
        provideDefaultOkHttp(
            baseOkHttp = get<OkHttpClient>(named(BASE_OKHTTP)),
            tokenAuthenticator = get<Authenticator>(),
            get<Interceptor>(named(ERROR)),
            get<Interceptor>(named(HOST_SELECTION)),
            get<Interceptor>(named(HEADER)),
            get<Interceptor>(named(PROGRESS)),
            get<Interceptor>(named(LOGGING)),
            get<Interceptor>(named(CUSTOM_LOGGING))
        )
    }

    // Retrofit
    single<Retrofit> {
        // Every service made from this Retrofit goes through the default client and so through the
        // authenticator and the full interceptor chain.
        provideRetrofit(
            defaultOkHttp = get<OkHttpClient>(named(DEFAULT_OKHTTP)),
            moshi = get(), defaultApiUrl
        )
    }

}

/**
 * Moshi consults adapters in the order added, so the number and string LocalDate adapters are
 * tried before CustomLocalDateAdapter, and likewise for LocalDateTime.
 */
private fun provideMoshi(): Moshi {
    return Moshi.Builder()
        .add(LocalDateAsNumberAdapter())
        .add(LocalDateAsStringAdapter())
        .add(CustomLocalDateAdapter())
        .add(LocalDateTimeAsNumberAdapter())
        .add(LocalDateTimeAsStringAdapter())
        .add(CustomLocalDateTimeAdapter())
        .add(Unit::class.java, CustomUnitAdapter())
        .add(OrderTypeJsonAdapter())
        .add(ContactTypeJsonAdapter())
        .add(ValueTypeJsonAdapter())
        .add(PayslipDocumentAdapter())
        .build()
}

/**
 * Each timeout is 60 seconds. A failed connection is not retried, so the error reaches the caller.
 */
private fun provideBaseOkHttp(): OkHttpClient {
    return OkHttpClient.Builder().apply {
        connectTimeout(timeoutInSec, TimeUnit.SECONDS)
        readTimeout(timeoutInSec, TimeUnit.SECONDS)
        writeTimeout(timeoutInSec, TimeUnit.SECONDS)
        retryOnConnectionFailure(false)
        // The pool keeps zero idle connections, so each call after the previous one finishes opens
        // a new connection.
        connectionPool(ConnectionPool(0, 5L, TimeUnit.SECONDS))
    }.build()
}

private fun provideLoggingOkHttp(
    baseOkHttp: OkHttpClient,
    vararg loggingInterceptor: Interceptor
): OkHttpClient {
    // newBuilder copies the base client's settings into a new client and leaves the base client
    // unchanged.
    return baseOkHttp.newBuilder().apply {
        loggingInterceptor.forEach { addInterceptor(it) }
    }.build()
}

private fun provideDefaultOkHttp(
    baseOkHttp: OkHttpClient,
    tokenAuthenticator: Authenticator,
    vararg interceptor: Interceptor
): OkHttpClient {
    return baseOkHttp.newBuilder().apply {
        // Only the default client gets the authenticator.
        authenticator(tokenAuthenticator)
        interceptor.forEach { addInterceptor(it) }
    }.build()
}

private fun provideRetrofit(
    defaultOkHttp: OkHttpClient,
    moshi: Moshi,
    defaultApiUrl: String
): Retrofit {
    return Retrofit.Builder()
        .client(defaultOkHttp)
        .baseUrl(defaultApiUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
        .build()
}

// Pass-through interceptor used for the logging slots
private fun defaultInterceptor() = Interceptor { chain -> chain.proceed(chain.request()) }

/**
 * The base URL of ApiServer.default plus "api/". For a base of "X/", the result is "X/api/". The
 * trailing slash from apiPrefix is what Retrofit needs to resolve relative endpoint paths.
 */
private val defaultApiUrl = ApiServer.baseUrl(ApiServer.default) + apiPrefix

private const val timeoutInSec = 60L

/**
 * HeaderInterceptor, TokenAuthenticator and defaultApiUrl all use this same prefix.
 */
private const val apiPrefix = "api/"

/**
 * These qualifiers are public so code outside this file can ask Koin for a specific client by
 * name.
 */
const val BASE_OKHTTP = "BaseClient"
const val LOGGING_OKHTTP = "LoggingClient"
const val DEFAULT_OKHTTP = "DefaultClient"

private const val ERROR = "Error"
private const val HOST_SELECTION = "HostSelection"
private const val HEADER = "Header"
private const val PROGRESS = "Progress"
private const val LOGGING = "Logging"
private const val CUSTOM_LOGGING = "CustomLogging"
