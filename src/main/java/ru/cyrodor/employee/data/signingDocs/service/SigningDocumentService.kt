/*
 * Declares the Retrofit calls for documents awaiting signature: list them, fetch one document's
 * content by id, post a signature request, and download a file. Each call suspends and returns a
 * Response, so callers check the status and body themselves.
 */
package ru.cyrodor.employee.data.signingDocs.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url
import ru.cyrodor.employee.data.signingDocs.dto.DocumentSignatureDto
import ru.cyrodor.employee.data.signingDocs.dto.DocumentToSignDto
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentInfo
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentItem

internal interface SigningDocumentService {

    @GET("alfa/documents")
    suspend fun getDocuments(): Response<List<SigningDocumentItem>>

    @GET("alfa/documents/{document_id}/v2")
    suspend fun getDocumentContent(
        @Path("document_id") documentId: String
    ): Response<SigningDocumentInfo>

    @POST("alfa/sign")
    suspend fun signDocument(
        @Body docToSign: DocumentToSignDto
    ): Response<DocumentSignatureDto>

    @Streaming
    @GET
    suspend fun downloadDocumentFile(@Url filepath: String): Response<ResponseBody>
}
