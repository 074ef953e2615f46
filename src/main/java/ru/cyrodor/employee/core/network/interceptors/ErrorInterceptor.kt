/*
 * Lets each response through unchanged and reacts to selected status codes with app-wide side
 * effects. A 410 opens the app update screen. A 401 on a token refresh path logs the user out. A
 * 403 carrying the UNVERIFIED_USER system message opens the restricted access screen. Only the
 * first matching branch runs, and other codes are left to the caller.
 */
package ru.cyrodor.employee.core.network.interceptors

import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.LogoutBy
import ru.cyrodor.employee.core.analytics.RestrictedAccessOpenBy
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.data.core.service.ServerErrorResponse
import ru.cyrodor.employee.domain.appNavigation.AppNavigationUseCase
import ru.cyrodor.employee.domain.appNavigation.AppUpdate
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.domain.restrictedAccess.RestrictedAccessUseCase

/**
 * Обрабатывает серверные ошибки
 */
class ErrorInterceptor : Interceptor {

    /**
     * Resolved eagerly with get, unlike the lazily injected use cases, so Moshi must already be in
     * Koin when the interceptor is constructed.
     */
    private val moshi: Moshi = get(Moshi::class.java)
    private val authUseCase: AuthUseCase by inject(AuthUseCase::class.java)
    private val appNavigationUseCase: AppNavigationUseCase by inject(AppNavigationUseCase::class.java)
    private val restrictedAccessUseCase: RestrictedAccessUseCase by inject(RestrictedAccessUseCase::class.java)

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        when {
            response.code == 410 -> appNavigationUseCase.goToScreen(AppUpdate())

            // A 401 on any other path is not handled here; only a rejected refresh ends the
            // session.
            response.code == 401 -> {
                if (response.request.url.encodedPath.endsWith("token/refresh/")) {
                    authUseCase.logout(true, false)
                    aReport(Event.Logout(LogoutBy.SERVER))
                }
            }

            isRestrictedAccessError(response) -> {
                restrictedAccessUseCase.showRestrictedAccessScreen()
                aReport(Event.RestrictedAccessOpen(RestrictedAccessOpenBy.REQUEST))
            }
        }
        return response
    }

    @Suppress("MagicNumber")
    private fun isRestrictedAccessError(response: Response): Boolean {
        if (response.code != 403) { return false }
        val body = response.body
        // Peeks at most 1000 bytes without consuming the body: a length of 250 peeks 250 bytes,
        // and an unknown length of -1 peeks 1000. Unparsable JSON yields null and so returns
        // false.
        val length = body?.contentLength()?.takeIf { it >= 0 } ?: 1000L
        val textBody = response.peekBody(1000L.coerceAtMost(length)).string()
        val errorBody = try {
            moshi.adapter(ServerErrorResponse::class.java)
                .fromJson(textBody)?.systemMessage
        } catch (_: Exception) {
            null
        }
        return errorBody == "UNVERIFIED_USER"
    }
}
