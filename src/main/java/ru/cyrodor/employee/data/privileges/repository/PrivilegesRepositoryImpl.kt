/*
 * Implements the privileges repository over PrivilegesService, turning each HTTP call into an
 * ApiResponse through safeApiRequest and request from SuperRepository. Most methods pass the
 * parsed body through unchanged. canOrderPrivilege narrows its DTO to a Boolean, and uploadFile
 * first wraps the raw bytes into a multipart part. removeFiles goes through requestEmpty because
 * its call is typed Response<Unit>. The repository holds no state besides the service.
 */
package ru.cyrodor.employee.data.privileges.repository

import okhttp3.MultipartBody
import okio.Buffer
import ru.cyrodor.employee.core.network.progress.BufferRequestBody
import ru.cyrodor.employee.core.network.progress.ProgressCallback
import ru.cyrodor.employee.data.core.FileMetadata
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.documents.dto.UserOrderDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegeFileRemoveDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegeFileUploadDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegeGroup
import ru.cyrodor.employee.data.privileges.dto.PrivilegeGroupDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegeInfoDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegeOrder
import ru.cyrodor.employee.data.privileges.dto.PrivilegeOrderResponseDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegePrepareOrder
import ru.cyrodor.employee.data.privileges.service.PrivilegesService
import ru.cyrodor.employee.domain.privilege.repository.PrivilegesRepository

class PrivilegesRepositoryImpl(
    private val service: PrivilegesService
) : SuperRepository(), PrivilegesRepository {

    /**
     * The when covers both ApiResponse cases, which makes it exhaustive. Success is rebuilt
     * holding only canOrderBenefit, and an Error is returned as the same object, so its details
     * reach the caller untouched.
     */
    override suspend fun canOrderPrivilege(): ApiResponse<Boolean> =
        when (val response = safeApiRequest { request(service.canOrderPrivilege()) }) {
            is ApiResponse.Success -> ApiResponse.Success(response.data.canOrderBenefit)
            is ApiResponse.Error -> response
        }

    override suspend fun receiveAcceptableButtons(): ApiResponse<List<PrivilegeGroupDto>> =
        safeApiRequest { request(service.getGroups()) }

    /**
     * Only group.id is sent, as the group_id query; the group's name plays no part in the request.
     */
    override suspend fun receivePrivilegesByGroup(group: PrivilegeGroup): ApiResponse<List<PrivilegeInfoDto>> =
        safeApiRequest { request(service.getPrivileges(group.id)) }

    override suspend fun receiveAllPrivileges(): ApiResponse<List<PrivilegeInfoDto>> =
        safeApiRequest { request(service.getPrivileges()) }

    override suspend fun getAllOrders(): ApiResponse<List<UserOrderDto>> =
        safeApiRequest { request(service.getOrders()) }

    override suspend fun preparePrivilegeOrder(): ApiResponse<PrivilegePrepareOrder> =
        safeApiRequest { request(service.prepareOrder()) }

    override suspend fun createPrivilegeOrder(dto: PrivilegeOrder): ApiResponse<PrivilegeOrderResponseDto> =
        safeApiRequest { request(service.createOrder(dto)) }

    /**
     * The file goes as the single part "file"; ProgressInterceptor reports upload progress to the
     * callback passed as the request's tag.
     */
    override suspend fun uploadFile(
        buffer: Buffer,
        fileMetadata: FileMetadata,
        progressCallback: ProgressCallback,
    ): ApiResponse<PrivilegeFileUploadDto> = safeApiRequest {
        // The part carries the form name file and the filename from the metadata. Its body wraps
        // the buffer with the metadata's media type, so the server receives the type the caller
        // gave.
        val part = MultipartBody.Part.createFormData(
            "file",
            fileMetadata.filename,
            BufferRequestBody(buffer, fileMetadata.mediaType)
        )
        request(service.uploadFile(part, progressCallback))
    }

    override suspend fun removeFiles(attachmentsDto: PrivilegeFileRemoveDto): ApiResponse<Unit> =
        safeApiRequest { requestEmpty(service.removeFiles(attachmentsDto)) }
}
