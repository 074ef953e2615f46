/*
 * Serves the signing-document repository contract from in-memory sample data, adding artificial
 * delays. The one exception is file download, which fetches a fixed PDF over the network through
 * FakeService. getDocuments returns a list built once per instance. getDocumentContent randomly
 * succeeds or fails, and a success carries the shared docInfo. signDocument replaces docInfo, so
 * content requested after a signing call lists both the boss and employee signatures. Failures
 * during download are turned into ApiResponse.Error values by status code or exception type rather
 * than thrown.
 */
package ru.cyrodor.employee.data.signingDocs.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.LocalDateTime
import javax.net.ssl.SSLHandshakeException
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter
import ru.cyrodor.employee.data.signingDocs.dto.DocumentSignatureDto
import ru.cyrodor.employee.data.signingDocs.dto.DocumentSignatureItem
import ru.cyrodor.employee.data.signingDocs.dto.DocumentToSignDto
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentAttachment
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentInfo
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentItem
import ru.cyrodor.employee.domain.signingDocs.repository.SigningDocumentRepository

class FakeSigningDocumentRepository: SuperRepository(), SigningDocumentRepository {

    /**
     * Built once per instance: the dates are relative to construction time, and shuffled() picks a
     * random order that then stays the same for every getDocuments call on this instance.
     */
    private val documents = listOf(
        SigningDocumentItem(
            id = "2409001",
            headline = "Приказ о привлечении к работе в выходной, праздничный день",
            documentType = "1",
            organization = "ПАО Татнефть",
            date = LocalDateTime.now().minusYears(1),
            isSigned = false,
            editTs = LocalDateTime.now(),
        ),
        SigningDocumentItem(
            id = "2409001",
            headline = "Дополнительное соглашение к трудовому договору",
            documentType = "1",
            organization = "ПАО Татнефть",
            date = LocalDateTime.now().minusMonths(3),
            isSigned = true,
            editTs = LocalDateTime.now(),
        ),
        SigningDocumentItem(
            id = "2409001",
            headline = "Заявление ФСС (архив)",
            documentType = "1",
            organization = "ТатИТНефть",
            date = LocalDateTime.now().minusDays(30),
            isSigned = true,
            editTs = LocalDateTime.now(),
        ),
    ).shuffled()

    /**
     * Present in docInfo from the start; signDocument keeps it first and appends employeeSignature
     * after it.
     */
    val bossSignature = DocumentSignatureItem(
        id = "2501001",
        userFio = "Подписано руководителем(УКЭП)",
        filePath = "users/alfa/72f44723c56a49768b4c8b8aa0f3d964.p7s",
        type = 0,
        fullName = null,
        signTs = null,
        hash = null
    )
    val employeeSignature = DocumentSignatureItem(
        id = "2634001",
        userFio = "Подписано сотрудником(ПЭП)",
        filePath = "users/alfa/d2621d9bf6194d74b42dedb1d7c7609b.jwt",
        type = 1,
        fullName = "Фет А. А.",
        signTs = LocalDateTime.parse("2024-07-23T05:42:39"),
        hash = "ad34mlsfds0idka"
    )
    val attachment = SigningDocumentAttachment(
        id = "121212",
        filename = "647f28b550d044ec977b480c7bcaae65.pdf",
        filePath = "users/alfa/647f28b550d044ec977b480c7bcaae65.pdf",
        editTs = LocalDateTime.parse("2024-05-28T11:54:41"),
    )
    /**
     * A var because signDocument replaces it with a copy; getDocumentContent returns whichever
     * value is current at the time of the call.
     */
    private var docInfo = SigningDocumentInfo(
        id = "2409001",
        headline = "Document Headline",
        isSigned = true,
        attachment = attachment,
        signatures = listOf(bossSignature)
    )

    override suspend fun getDocuments(): ApiResponse<List<SigningDocumentItem>> {
        // Simulated latency of 1.5 s; the same list instance is returned on every call.
        delay(1500)
        return ApiResponse.Success(documents)
    }

    override suspend fun getDocumentContent(id: String): ApiResponse<SigningDocumentInfo>? {
        delay(2000)
        // Each call is an independent coin flip, so on average half the calls fail with a
        // 404-coded error; null is never returned despite the nullable type.
        return if (Random.nextBoolean())
            ApiResponse.Success(docInfo)
        else
            ApiResponse.Error(
                ErrorManagerError.ServerError.ServerStringError("Error", 404)
            )
    }

    override suspend fun downloadDocumentFile(filePath: String): ApiResponse<ResponseBody>? {
        // The filePath argument is not used, so every call downloads the same file; the blocking
        // network work runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                // A new client and Retrofit instance are built on every call, so downloads share
                // no connection pool or cache.
                val okHttp = OkHttpClient()
                    .newBuilder()
                    .build()
                val moshi: Moshi = KoinJavaComponent.get(Moshi::class.java)

                val retrofit: Retrofit = Retrofit.Builder()
                    .client(okHttp)
                    .baseUrl("https://www.ucd.ie/t4cms/")
                    .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
                    .build()

                val service: FakeService = retrofit.create(FakeService::class.java)
                val result = service.get()
                if (result.isSuccessful) {
                    // Because the endpoint is @Streaming, the body is not buffered in memory; the
                    // caller receives an open stream that it must read and close.
                    val body = result.body()
                    if (body != null) {
                        ApiResponse.Success(body)
                    } else {
                        ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("empty body!", result.code()))
                    }
                } else {
                    val code = result.code()
                    val requestUrl = result.raw().request
                    // A missing error body becomes an empty string; parsing it then throws, the
                    // catch below takes over, and both messages stay null.
                    val responseError = result.errorBody()?.string().orEmpty()

                    val moshi: Moshi = KoinJavaComponent.get(Moshi::class.java)
                    val serverErrorResponseJsonAdapter: JsonAdapter<ServerErrorResponse> =
                        ServerErrorResponseJsonAdapter(moshi).lenient()

                    var parsedMsg: String? = null
                    var systemMessage: String? = null
                    try {
                        val obj: ServerErrorResponse? =
                            serverErrorResponseJsonAdapter.fromJson(responseError)

                        systemMessage = obj?.systemMessage

                        try {
                            // The !! throws when either the parsed object or its message is null.
                            // The inner catch swallows that, so the systemMessage read above is
                            // kept and parsedMsg stays null.
                            parsedMsg = obj?.message!!
                        } catch (e: Exception) {

                        }
                    } catch (e: Exception) {

                    }
                    val errorExtra = ApiResponse.getErrorExtra(code, systemMessage)

                    // The service-error check comes first, so it wins even when the status is 413.
                    if (ApiResponse.isServiceError(requestUrl, code, systemMessage)) {
                        ApiResponse.Error(ErrorManagerError.ServerError.ServerServiceError(parsedMsg, code, errorExtra))
                    } else when (code) {
                        // A 413 that is not a service error maps to the fixed too-large resource
                        // message, and any parsed text is ignored.
                        413 -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_req_entity_too_large))

                        else ->
                            if (parsedMsg == null) {
                                // Example: a 500 whose body has no message yields the generic
                                // resource string that carries the code.
                                ApiResponse.Error(ErrorManagerError.ServerError.ServerResStringError(R.string.error_server_with_code, code, errorExtra))
                            } else {
                                // Example: a 500 whose body has the message "Busy" yields
                                // ServerStringError("Busy", 500, errorExtra).
                                ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError(parsedMsg, code, errorExtra))
                            }
                    }
                }
            } catch (e: Exception) {
                // Failures while building the client, sending the request or reading the response
                // end up here. Timeouts get their own message, while DNS and TLS handshake
                // failures share one generic message.
                when (e) {
                    is SocketTimeoutException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_server_timeout))

                    is UnknownHostException,
                    is SSLHandshakeException -> ApiResponse.Error(
                        ErrorManagerError.ResError(R.string.error_unknown_exception)
                    )

                    else -> ApiResponse.Error(ErrorManagerError.ThrowableError(e))
                }
            }
        }
    }

    override suspend fun signDocument(documentToSignDto: DocumentToSignDto): ApiResponse<DocumentSignatureDto> {
        // No request is sent. After a 3 s delay the shared docInfo gains employeeSignature, which
        // later successful getDocumentContent calls on this instance will show.
        delay(3000)
        docInfo = docInfo.copy(
            isSigned = false,
            signatures = listOf(bossSignature, employeeSignature)
        )
        // The returned id echoes the input documentId, and the timestamp is the moment of this
        // call.
        return ApiResponse.Success(
            DocumentSignatureDto(
                id = documentToSignDto.documentId,
                signTs = LocalDateTime.now(),
            )
        )
    }

}
