/*
 * Registers a push token with the server and returns failures as ApiResponse.Error values instead
 * of throwing them. The request runs on the IO dispatcher. A successful reply becomes Success. An
 * HTTP error body is parsed with the server error adapter and mapped to a service, too-large,
 * message or generic coded error. Timeout, TLS and unknown-host exceptions map to resource-string
 * errors.
 */
package ru.cyrodor.employee.data.push

import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError.ResError
import ru.cyrodor.employee.core.errors.ErrorManagerError.ServerError
import ru.cyrodor.employee.core.errors.ErrorManagerError.ThrowableError
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter
import ru.cyrodor.employee.domain.push.PushRepository
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

class PushRepositoryImpl(
    private val service: PushService,
) : SuperRepository(), PushRepository {

    override suspend fun registerToken(pushId: String): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        try {
            val res = service.registerToken(PushIdBody(pushId))

            if (res.isSuccessful) {
                val body = res.body()
                // Success needs a non-null body. Otherwise the result is an error that carries the
                // HTTP code.
                if (body != null) ApiResponse.Success(body)
                else ApiResponse.Error(ServerError.ServerStringError("empty body!", res.code()))
            } else {
                val errorReq = res.raw().request
                // When there is no error body this yields empty text, which the parse below cannot
                // read, so the fallback branches apply.
                val errorBodyStr = res.errorBody()?.string() ?: ""
                val code = res.code()

                var message: String? = null
                val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                val adapter = ServerErrorResponseJsonAdapter(moshi).lenient()
                var sysMessage: String? = null
                try {
                    val errorResponse = adapter.fromJson(errorBodyStr)
                    sysMessage = errorResponse?.systemMessage
                    // The !! throws when the body parses but has no message, and the catch absorbs
                    // it. Because sysMessage was set first, it is kept even though message stays
                    // null.
                    message = errorResponse?.message!!
                } catch (e: Exception) {
                    // Unparsable error body: fall back to the generic error messages below
                }

                val errorExtra = ApiResponse.getErrorExtra(code, sysMessage)
                // Branch order matters. A service error wins even for code 413, and a parsed
                // message is used only when neither earlier case matched. For example, a 413 that
                // isServiceError rejects gets the too-large string even if the body had a message.
                when {
                    ApiResponse.isServiceError(errorReq, code, sysMessage) ->
                        ApiResponse.Error(ServerError.ServerServiceError(message, code, errorExtra))

                    code == 413 -> ApiResponse.Error(ResError(R.string.error_req_entity_too_large))

                    message != null -> ApiResponse.Error(ServerError.ServerStringError(message, code,
                        errorExtra))

                    else -> ApiResponse.Error(ServerError.ServerResStringError(R.string.error_server_with_code,
                        code, errorExtra))
                }
            }
        } catch (e: Exception) {
            // Timeouts get their own message, and TLS handshake and unresolved-host failures share
            // a generic one. Any other exception, including a failure to build the request, is
            // wrapped with its throwable.
            when (e) {
                is SocketTimeoutException -> ApiResponse.Error(ResError(R.string.error_server_timeout))
                is SSLHandshakeException, is UnknownHostException ->
                    ApiResponse.Error(ResError(R.string.error_unknown_exception))
                else -> ApiResponse.Error(ThrowableError(e))
            }
        }
    }

}
