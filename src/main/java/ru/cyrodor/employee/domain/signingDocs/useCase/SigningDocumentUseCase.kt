/*
 * Gives callers the signing-document operations by passing each call unchanged to the injected
 * repository. It adds no caching, mapping or error handling, so the ApiResponse of each repository
 * call reaches the caller as is. Behaviour such as retries or failure results depends entirely on
 * the repository implementation.
 */
package ru.cyrodor.employee.domain.signingDocs.useCase

import okhttp3.ResponseBody

import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.signingDocs.dto.DocumentSignatureDto
import ru.cyrodor.employee.data.signingDocs.dto.DocumentToSignDto
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentInfo
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentItem
import ru.cyrodor.employee.domain.signingDocs.repository.SigningDocumentRepository

class SigningDocumentUseCase(
    val repository: SigningDocumentRepository
) {
    suspend fun getDocuments(): ApiResponse<List<SigningDocumentItem?>> {
        return repository.getDocuments()
    }

    suspend fun getDocumentContent(id: String): ApiResponse<SigningDocumentInfo> {
        return repository.getDocumentContent(id)
    }

    /**
     * The returned OkHttp ResponseBody is a one-shot stream that the caller must read and close.
     */
    suspend fun downloadDocumentFile(filePath: String): ApiResponse<ResponseBody> {
        return repository.downloadDocumentFile(filePath)
    }

    suspend fun signDocument(docToSign: DocumentToSignDto): ApiResponse<DocumentSignatureDto> {
        return repository.signDocument(docToSign)
    }
}
