/*
 * Turns the authentication HTTP calls (login, registration, token refresh, code sending and
 * checking, token revocation) into ApiResponse values that callers can inspect without catching
 * exceptions. Each suspend method switches to Dispatchers.IO and calls AuthService. Calls that
 * return a typed body go through handleResponse, and calls with no body go through
 * SafeApiRequestScope.requestEmpty. Exceptions thrown in those calls are mapped by
 * handleException. refreshToken is the one blocking method, and it repeats the handleResponse
 * logic inline. Error responses are parsed with a Moshi instance looked up from Koin on each
 * failure.
 */
package ru.cyrodor.employee.data.auth.repository

import com.squareup.moshi.Moshi
import java.time.LocalDate
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import retrofit2.Response
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.data.auth.dto.Gender
import ru.cyrodor.employee.data.auth.dto.body.RefreshTokenRequestBody
import ru.cyrodor.employee.data.auth.dto.body.RegisterUserBody
import ru.cyrodor.employee.data.auth.dto.body.SendAuthBody
import ru.cyrodor.employee.data.auth.dto.body.SendAuthCodeBody
import ru.cyrodor.employee.data.auth.dto.body.SendRegisterCodeBody
import ru.cyrodor.employee.data.auth.dto.body.ValidateRegisterCodeBody
import ru.cyrodor.employee.data.auth.dto.response.AuthUserInfo
import ru.cyrodor.employee.data.auth.service.AuthService
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter
import ru.cyrodor.employee.domain.login.repository.AuthRepository

/**
 * Holds no mutable state of its own; the only dependency is the injected AuthService, so instances
 * can be shared across callers. Error classification also relies on getErrorExtra and
 * isServiceError, which it inherits from SuperRepository.
 */
internal class AuthRepositoryImpl(private val authService: AuthService) : SuperRepository(),
    AuthRepository {

    /** Авторизация с кодом подтверждения */
    override suspend fun login(
        user: AuthUser,
        confirmType: String,
        confirmCode: String
    ): ApiResponse<AuthUserInfo> = withContext(Dispatchers.IO) {
        // The request body is built from the three arguments unchanged, and the Retrofit Response
        // is then classified by handleResponse into Success or one of the error kinds.
        try {
            handleResponse(
                authService
                    .login(
                        SendAuthBody(
                            user = user,
                            confirmCode = confirmCode,
                            confirmType = confirmType
                        )
                    )
            )
        } catch (e: Exception) {
            // Only Exception subclasses reach here, so a thrown Error still propagates to the
            // caller.
            handleException(e)
        }
    }

    /** Регистрация нового пользователя */
    override suspend fun registration(
        user: AuthUser,
        sex: Gender,
        birthdate: LocalDate,
        email: String,
        code: String,
    ): ApiResponse<AuthUserInfo> = withContext(Dispatchers.IO) {
        // Sex and birthdate are passed as typed values, so their wire format is whatever the
        // serializer configured for RegisterUserBody produces.
        try {
            handleResponse(
                authService
                    .registration(
                        RegisterUserBody(
                            user = user,
                            sex = sex,
                            birthdate = birthdate,
                            email = email,
                            code = code
                        )
                    )
            )
        } catch (e: Exception) {
            // Network failures during registration are mapped the same way as for login, so the UI
            // gets identical messages for timeouts and unreachable hosts.
            handleException(e)
        }
    }

    /** Получение нового токена из refresh token */
    override fun refreshToken(accessToken: String, refreshToken: String): ApiResponse<AuthUserInfo> {
        // Not suspend, and it uses execute(), so it blocks the calling thread until the response
        // arrives and must not be called on the main thread. It catches Throwable rather than
        // Exception, so even a timeout becomes a generic ThrowableError instead of the timeout
        // message that handleException would give.
        return try {
            val response = authService
                .refreshToken(
                    RefreshTokenRequestBody(
                        accessToken = accessToken,
                        refreshToken = refreshToken
                    )
                )
                .execute()


            // A 2xx response with a null body is still reported as an error carrying the HTTP
            // code, so callers never get a Success with missing data.
            when (response.isSuccessful) {
                true -> {
                    response.body()
                        ?.let { body ->
                            ApiResponse.Success(
                                data = body
                            )
                        }
                        ?: ApiResponse.Error(
                            errorManagerError = ErrorManagerError.ServerError.ServerStringError(
                                error = "empty body!",
                                responseCodeId = response.code()
                            )
                        )
                }
                false -> {
                    with(ApiResponse) {

                        // The original OkHttp request is kept so that isServiceError can decide by
                        // which endpoint was called, not just by status code.
                        val req = response.raw().request

                        val errorBody = response.errorBody()

                        val httpCode = response.code()

                        // The error body stream can be read only once; it is read here into a
                        // string, and a missing body becomes an empty string that the parser then
                        // fails on.
                        val errorBodyString = errorBody?.string() ?: ""

                        var servicesErrorString: String? = null

                        var serverErrorString: String? = null

                        // The Moshi instance is fetched from Koin when this line runs, so Koin
                        // must already be started. Lenient parsing lets slightly malformed JSON
                        // still yield a message.
                        KoinJavaComponent
                            .get<Moshi>(Moshi::class.java)
                            .let {
                                ServerErrorResponseJsonAdapter(
                                    moshi = it
                                )
                            }
                            .lenient()
                            .also { serverErrorResponseJsonAdapter ->
                                try {
                                    // If parsing throws, both strings stay null. If the JSON
                                    // parses but has no message, systemMessage is assigned first
                                    // and the non-null assertion then throws into the empty catch,
                                    // leaving servicesErrorString set and serverErrorString null.
                                    serverErrorResponseJsonAdapter.fromJson(errorBodyString)
                                        .also {
                                            servicesErrorString = it?.systemMessage
                                            serverErrorString = it?.message!!
                                        }
                                } catch (e: Exception) {
                                }
                            }

                        // Extra data is computed before the branch choice and is attached to every
                        // server error kind except the 413 case.
                        val extra = getErrorExtra(
                            responseCode = httpCode,
                            systemMessage = servicesErrorString
                        )

                        // The branches are tried in order: service error, then 413, then a parsed
                        // message, then a generic text with the code. For example, a 413 that
                        // isServiceError accepts is reported as a service error, and a 413 it
                        // rejects gives the too-large text even when the body had a message.
                        when {
                            isServiceError(
                                request = req,
                                responseCode = httpCode,
                                systemMessage = servicesErrorString
                            ) -> {
                                ApiResponse.Error(
                                    errorManagerError = ErrorManagerError.ServerError.ServerServiceError(
                                        error = serverErrorString,
                                        responseCodeId = httpCode,
                                        extraData = extra
                                    )
                                )
                            }

                            // Payload too large is reported only as a local string resource; the
                            // HTTP code and server message are dropped.
                            httpCode == 413 -> {
                                ApiResponse.Error(
                                    errorManagerError = ErrorManagerError.ResError(R.string.error_req_entity_too_large)
                                )
                            }

                            // Reached for any status other than a service error or 413 when the
                            // body contained a readable message, for example a 400 with a JSON
                            // message field.
                            serverErrorString != null -> {
                                ApiResponse.Error(
                                    errorManagerError = ErrorManagerError.ServerError.ServerStringError(
                                        error = serverErrorString,
                                        responseCodeId = httpCode,
                                        extraData = extra
                                    )
                                )
                            }

                            else -> {
                                // Fallback when no message could be read, such as an HTML 502
                                // page; the resource text is shown together with httpCode.
                                ApiResponse.Error(
                                    errorManagerError = ErrorManagerError.ServerError.ServerResStringError(
                                        errorStringId = R.string.error_server_with_code,
                                        responseCodeId = httpCode,
                                        extraData = extra
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Covers failures in execute() and also anything thrown while building the error
            // result, such as a Koin lookup failure.
            ApiResponse.Error(
                errorManagerError = ErrorManagerError.ThrowableError(
                    throwable = e
                )
            )
        }
    }

    /* Отправка кода для входа */
    override suspend fun sendLoginCode(
        user: AuthUser,
        codeType: CodeType
    ): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        // The Unit result comes from SafeApiRequestScope.requestEmpty; whatever it or the service
        // call throws as an Exception is mapped by handleException.
        try {
            // CodeType is sent as its rawValue string, not as the enum itself.
            SafeApiRequestScope
                .requestEmpty(
                    authService
                        .sendAuthCode(
                            SendAuthCodeBody(
                                user = user,
                                confirmType = codeType.rawValue
                            )
                        )
                )
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /* Отправка Кода по номеру телефона для регистрации */
    override suspend fun sendRegisterCode(
        phone: String
    ): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        // Only the phone number is sent. A later validateRegisterCode and registration call must
        // use the same phone and the received code.
        try {
            SafeApiRequestScope
                .requestEmpty(
                    authService
                        .sendRegisterCode(
                            SendRegisterCodeBody(
                                phone = phone
                            )
                        )
                )
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /* Проверка кода перед регистрацией */
    override suspend fun validateRegisterCode(
        phone: String,
        code: String
    ): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        // Lets the code be checked before the full registration form is submitted; the same code
        // is then passed to registration.
        try {
            SafeApiRequestScope
                .requestEmpty(
                    authService
                        .validateRegisterCode(
                            ValidateRegisterCodeBody(
                                phone = phone,
                                code = code
                            )
                        )
                )
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /* Отзыв токена */
    override suspend fun revokeToken(): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        // Sends no body of its own, so which token is revoked depends on what AuthService adds to
        // the request.
        try {
            SafeApiRequestScope
                .requestEmpty(
                    authService
                        .revokeToken()
                )
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /* Преобразование ответа сервера в ApiResponse */
    private fun <T> handleResponse(response: Response<T>): ApiResponse<T> {
        // Shared by login and registration. Success needs both a 2xx status and a non-null body.
        // The error branch below matches refreshToken's line for line, so a change to the
        // classification has to be made in both places.
        return when (response.isSuccessful) {
            true -> {
                response.body()
                    ?.let { body ->
                        ApiResponse.Success(
                            data = body
                        )
                    }
                    ?: ApiResponse.Error(
                        errorManagerError = ErrorManagerError.ServerError.ServerStringError(
                            error = "empty body!",
                            responseCodeId = response.code()
                        )
                    )
            }
            false -> {
                with(ApiResponse) {

                    // The request comes from the raw OkHttp response, so it reflects the final
                    // request after any interceptors or redirects.
                    val req = response.raw().request

                    val errorBody = response.errorBody()

                    val httpCode = response.code()

                    // Reading the error body consumes it, so the Response cannot be asked for it
                    // again afterwards.
                    val errorBodyString = errorBody?.string() ?: ""

                    var servicesErrorString: String? = null

                    var serverErrorString: String? = null

                    KoinJavaComponent
                        .get<Moshi>(Moshi::class.java)
                        .let {
                            ServerErrorResponseJsonAdapter(
                                moshi = it
                            )
                        }
                        .lenient()
                        .also { serverErrorResponseJsonAdapter ->
                            try {
                                // Parse failures are swallowed deliberately so that an unparseable
                                // body falls through to the generic code-based message below.
                                serverErrorResponseJsonAdapter.fromJson(errorBodyString)
                                    .also {
                                        servicesErrorString = it?.systemMessage
                                        serverErrorString = it?.message!!
                                    }
                            } catch (e: Exception) {
                            }
                        }

                    // servicesErrorString may still be null here, and getErrorExtra receives that
                    // null when the body had no systemMessage.
                    val extra = getErrorExtra(
                        responseCode = httpCode,
                        systemMessage = servicesErrorString
                    )

                    when {
                        // Checked first, so a response it accepts is always a ServerServiceError
                        // even when serverErrorString is null.
                        isServiceError(
                            request = req,
                            responseCode = httpCode,
                            systemMessage = servicesErrorString
                        ) -> {
                            ApiResponse.Error(
                                errorManagerError = ErrorManagerError.ServerError.ServerServiceError(
                                    error = serverErrorString,
                                    responseCodeId = httpCode,
                                    extraData = extra
                                )
                            )
                        }

                        // A fixed resource message is used instead of the server text for
                        // oversized requests.
                        httpCode == 413 -> {
                            ApiResponse.Error(
                                errorManagerError = ErrorManagerError.ResError(R.string.error_req_entity_too_large)
                            )
                        }

                        // The server's own message is preferred over the generic resource text
                        // whenever one was parsed.
                        serverErrorString != null -> {
                            ApiResponse.Error(
                                errorManagerError = ErrorManagerError.ServerError.ServerStringError(
                                    error = serverErrorString,
                                    responseCodeId = httpCode,
                                    extraData = extra
                                )
                            )
                        }

                        else -> {
                            // Last resort; the user sees a generic server-error text with the
                            // status code, for example 500.
                            ApiResponse.Error(
                                errorManagerError = ErrorManagerError.ServerError.ServerResStringError(
                                    errorStringId = R.string.error_server_with_code,
                                    responseCodeId = httpCode,
                                    extraData = extra
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /* Преобразование исключения запроса в ошибку ApiResponse */
    private fun <T> handleException(e: Exception): ApiResponse<T> {
        // A timeout gets its own message, SSL handshake failures and unknown hosts share one
        // generic message, and every other exception is wrapped as ThrowableError so the caller
        // can still inspect it.
        return when (e) {
            is SocketTimeoutException -> ApiResponse.Error(
                errorManagerError = ErrorManagerError.ResError(R.string.error_server_timeout)
            )
            is SSLHandshakeException, is UnknownHostException -> ApiResponse.Error(
                errorManagerError = ErrorManagerError.ResError(R.string.error_unknown_exception)
            )
            else -> ApiResponse.Error(
                errorManagerError = ErrorManagerError.ThrowableError(
                    throwable = e
                )
            )
        }
    }

}
