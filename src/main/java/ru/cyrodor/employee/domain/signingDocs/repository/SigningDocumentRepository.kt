/*
 * Defines data access for documents awaiting signature. Callers can list them, load one by id,
 * download a file by path as a raw body, and submit a signature. Each result is wrapped in
 * ApiResponse.
 */
package ru.cyrodor.employee.domain.signingDocs.repository

import okhttp3.ResponseBody

import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.signingDocs.dto.DocumentSignatureDto
import ru.cyrodor.employee.data.signingDocs.dto.DocumentToSignDto
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentInfo
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentItem

interface SigningDocumentRepository {
    /**
     * Elements of the list may be null.
     */
    suspend fun getDocuments(): ApiResponse<List<SigningDocumentItem?>>
    suspend fun getDocumentContent(id: String): ApiResponse<SigningDocumentInfo>
    suspend fun downloadDocumentFile(filePath: String): ApiResponse<ResponseBody>
    suspend fun signDocument(docToSign: DocumentToSignDto): ApiResponse<DocumentSignatureDto>
}
