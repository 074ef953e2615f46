/*
 * Wraps PrivilegesRepository for the UI layer, mostly forwarding calls and their ApiResponse
 * unchanged. The two privilege-list calls convert each PrivilegeInfoDto into a PrivilegeModel.
 * Upload reduces its response to the attachment id, and removal packs raw ids into a DTO before
 * the repository call. In every converting method an Error response is returned as is, so callers
 * handle failures the same way whichever path they use.
 */
package ru.cyrodor.employee.domain.privilege.usecase

import okio.Buffer
import ru.cyrodor.employee.core.network.progress.ProgressCallback
import ru.cyrodor.employee.data.core.FileMetadata
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.privileges.dto.PrivilegeFileRemoveDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegeGroup
import ru.cyrodor.employee.data.privileges.dto.PrivilegeOrder
import ru.cyrodor.employee.domain.privilege.repository.PrivilegesRepository
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeModel

class PrivilegeUseCase(
    private val privilegesRepository: PrivilegesRepository,
) {

    suspend fun receiveAcceptablePrivileges() = privilegesRepository.receiveAcceptableButtons()

    /**
     * On success every item is mapped through PrivilegeModel.from, so three DTOs give three models
     * in the same order; an empty list stays empty.
     */
    suspend fun receivePrivilegesByGroup(group: PrivilegeGroup) = with(privilegesRepository.receivePrivilegesByGroup(group)) {
        when (this) {
            is ApiResponse.Success ->
                ApiResponse.Success(data.map { PrivilegeModel.from(it) })
            is ApiResponse.Error -> this
        }
    }

    /**
     * Same conversion as receivePrivilegesByGroup, applied to the unfiltered list.
     */
    suspend fun receiveAllPrivileges() = with(privilegesRepository.receiveAllPrivileges()) {
        when (this) {
            is ApiResponse.Success ->
                ApiResponse.Success(data.map { PrivilegeModel.from(it) })
            is ApiResponse.Error -> this
        }
    }

    suspend fun getAllOrders() = privilegesRepository.getAllOrders()

    suspend fun preparePrivilegeOrder() = privilegesRepository.preparePrivilegeOrder()

    suspend fun orderPrivilege(data: PrivilegeOrder) = privilegesRepository.createPrivilegeOrder(data)

    suspend fun canOrderPrivilege() = privilegesRepository.canOrderPrivilege()

    suspend fun uploadFile(
        buffer: Buffer,
        fileData: FileMetadata,
        progressCallback: ProgressCallback
    ): ApiResponse<String> {
        val response = privilegesRepository.uploadFile(
            buffer = buffer,
            fileMetadata = fileData,
            progressCallback = progressCallback,
        )
        // Keeps only the id from PrivilegeFileUploadDto, narrowing the result to
        // ApiResponse<String>; an error passes through unchanged.
        return when(response) {
            is ApiResponse.Success -> {
                ApiResponse.Success(response.data.id)
            }
            is ApiResponse.Error -> response
        }
    }

    /**
     * Wraps all ids in one PrivilegeFileRemoveDto, so they go out in a single repository call; an
     * empty list is still sent.
     */
    suspend fun removeFiles(attachmentIds: List<String>): ApiResponse<Unit> {
        val dto = PrivilegeFileRemoveDto(attachmentIds)
        return privilegesRepository.removeFiles(dto)
    }
}
