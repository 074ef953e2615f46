/*
 * Declares the suspending data-access contract for privileges: an ordering check, privilege
 * groups, privilege lists, orders, and attachment upload and removal. Every operation returns an
 * ApiResponse, so callers such as PrivilegeUseCase branch on its Success or Error case.
 */
package ru.cyrodor.employee.domain.privilege.repository

import okio.Buffer
import ru.cyrodor.employee.core.network.progress.ProgressCallback
import ru.cyrodor.employee.data.core.FileMetadata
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

interface PrivilegesRepository {

    suspend fun canOrderPrivilege(): ApiResponse<Boolean>

    /**
     * Yields the groups as PrivilegeGroupDto entries; PrivilegeUseCase passes this list through
     * unchanged as its acceptable privileges.
     */
    suspend fun receiveAcceptableButtons(): ApiResponse<List<PrivilegeGroupDto>>

    /**
     * The group argument is a PrivilegeGroup, a type separate from the PrivilegeGroupDto entries
     * that receiveAcceptableButtons returns.
     */
    suspend fun receivePrivilegesByGroup(group: PrivilegeGroup): ApiResponse<List<PrivilegeInfoDto>>

    suspend fun receiveAllPrivileges(): ApiResponse<List<PrivilegeInfoDto>>

    suspend fun getAllOrders(): ApiResponse<List<UserOrderDto>>

    suspend fun preparePrivilegeOrder(): ApiResponse<PrivilegePrepareOrder>

    suspend fun createPrivilegeOrder(dto: PrivilegeOrder): ApiResponse<PrivilegeOrderResponseDto>
    /**
     * Sends file content held in an okio Buffer, described by fileMetadata, with progressCallback
     * handed to the implementation; PrivilegeUseCase reads only the id of the returned DTO.
     */
    suspend fun uploadFile(
        buffer: Buffer,
        fileMetadata: FileMetadata,
        progressCallback: ProgressCallback,
    ): ApiResponse<PrivilegeFileUploadDto>

    /**
     * Removes the attachments listed in one PrivilegeFileRemoveDto; a success carries only Unit.
     */
    suspend fun removeFiles(attachmentsDto: PrivilegeFileRemoveDto): ApiResponse<Unit>
}
