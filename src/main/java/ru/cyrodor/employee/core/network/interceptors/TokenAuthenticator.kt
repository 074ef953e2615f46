/*
 * Answers OkHttp authentication challenges by refreshing the stored tokens and retrying the failed
 * request with new headers. authenticate skips paths that need no auth and sessions with no stored
 * user info, then calls the synchronized refreshToken. Both read the AuthUserInfo held by
 * authUseCase, and comparing access tokens against it lets a waiting caller reuse a refresh
 * another thread already finished. Returning null tells OkHttp to give up on the request.
 */
package ru.cyrodor.employee.core.network.interceptors

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.core.network.PathHelper
import ru.cyrodor.employee.data.auth.dto.response.AuthUserInfo
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase

class TokenAuthenticator(
    private val apiPrefix: String
) : Authenticator {

    private val authUseCase by KoinJavaComponent.inject<AuthUseCase>(AuthUseCase::class.java)
    override fun authenticate(route: Route?, response: Response): Request? {
        val path = response.request.url.encodedPath.trimEnd('/')

        if (!PathHelper.isAuthRequired(apiPrefix, path)) return null

        val userData = authUseCase.authUserInfo ?: return null

        /** Пытаемся получить новые токены */
        val authUserInfo = refreshToken(userData) ?: run {
            // If the refresh failed but the stored token no longer matches the one this request
            // used, a concurrent refresh succeeded, so its tokens are used.
            val accessToken = userData.accessToken
            val currentAccessToken = authUseCase.authUserInfo?.accessToken
            when {
                accessToken != currentAccessToken -> authUseCase.authUserInfo
                else -> null
            }
        }

        // Headers are replaced rather than added, so the retry carries a single bearer token;
        // refresh-token is set only for paths HeaderInterceptor flags.
        return authUserInfo?.let { info ->
            response.request.newBuilder()
                .removeHeader("Authorization")
                .addHeader("Authorization", "Bearer ${info.accessToken}")
                .let { builder ->
                    if (HeaderInterceptor.isRefreshTokenRequired(path)) builder
                        .removeHeader("refresh-token")
                        .addHeader("refresh-token", info.refreshToken)
                    else builder
                }
                .build()
        }
    }

    /**
     * Обновление токенов на API которое требует refresh/access токены
     */
    @Synchronized
    private fun refreshToken(authUserInfo: AuthUserInfo) = runBlocking {

        val accessToken = authUserInfo.accessToken
        val currentAccessToken = authUseCase.authUserInfo?.accessToken
        // A changed stored token means another thread refreshed while this one waited for the
        // lock, so its result is returned without a second refresh call.
        if (accessToken != currentAccessToken) {
            return@runBlocking authUseCase.authUserInfo
        }

        return@runBlocking when (val response = authUseCase.refreshToken(authUserInfo)) {

            is ApiResponse.Success -> response.data

            is ApiResponse.Error -> null

            null -> null
        }
    }

}
