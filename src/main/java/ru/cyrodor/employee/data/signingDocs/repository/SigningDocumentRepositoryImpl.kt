/*
 * Implements the document signing repository over SigningDocumentService, wrapping each call in
 * safeApiRequest and request from SuperRepository. Lists, document content and signatures pass
 * through as parsed. Only the file download does more: it builds a full URL from the current
 * server's base URL before the call. The class is internal, so it is visible only within its
 * module.
 */
package ru.cyrodor.employee.data.signingDocs.repository

import okhttp3.ResponseBody
import ru.cyrodor.employee.core.network.PathHelper
import ru.cyrodor.employee.core.utilities.helpers.StringHelper
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.signingDocs.dto.DocumentSignatureDto
import ru.cyrodor.employee.data.signingDocs.dto.DocumentToSignDto
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentInfo
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentItem
import ru.cyrodor.employee.data.signingDocs.service.SigningDocumentService
import ru.cyrodor.employee.domain.currentServer.usecase.CurrentServerUseCase
import ru.cyrodor.employee.domain.signingDocs.repository.SigningDocumentRepository

internal class SigningDocumentRepositoryImpl(
    private val signingDocumentService: SigningDocumentService,
    private val currentServerUseCase: CurrentServerUseCase
) : SuperRepository(), SigningDocumentRepository {

    /**
     * The list items are typed nullable, and null entries are passed on as they arrive.
     */
    override suspend fun getDocuments(): ApiResponse<List<SigningDocumentItem?>> =
        safeApiRequest { request(signingDocumentService.getDocuments()) }

    override suspend fun getDocumentContent(id: String): ApiResponse<SigningDocumentInfo> =
        safeApiRequest { request(signingDocumentService.getDocumentContent(id)) }

    /**
     * File paths are relative to the current server's media path, as for images; a full URL is
     * used as given.
     */
    override suspend fun downloadDocumentFile(filePath: String): ApiResponse<ResponseBody> =
        safeApiRequest {
            // baseUrl is read from currentServerUseCase on each call rather than kept in the
            // repository, so every download uses the server that is current at that moment.
            val url = StringHelper.getFullUrl(PathHelper.getMediaPath(currentServerUseCase.baseUrl), filePath)
            request(signingDocumentService.downloadDocumentFile(url))
        }

    override suspend fun signDocument(docToSign: DocumentToSignDto): ApiResponse<DocumentSignatureDto> =
        safeApiRequest { request(signingDocumentService.signDocument(docToSign)) }
}
