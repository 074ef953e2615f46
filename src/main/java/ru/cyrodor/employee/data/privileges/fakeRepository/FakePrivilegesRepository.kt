/*
 * Serves privilege data from bundled JSON assets through PrivilegesAssets, suspending most calls
 * with coroutine delay so they behave like slow network requests. The privilege list is parsed
 * once at construction and then filtered in memory, while groups, orders and order specifications
 * are read again on each call. Several methods choose between success and ApiResponse.Error with
 * Random.nextBoolean, so repeated calls yield both outcomes.
 */
package ru.cyrodor.employee.data.privileges.fakeRepository

import kotlin.random.Random
import kotlinx.coroutines.delay
import okio.Buffer
import java.util.UUID
import ru.cyrodor.employee.core.errors.ErrorManagerError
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
import ru.cyrodor.employee.domain.privilege.repository.PrivilegesRepository

class FakePrivilegesRepository(private val assets: PrivilegesAssets) : SuperRepository(), PrivilegesRepository {

    companion object {

        /**
         * Three-second pause used by most methods; uploadFile uses its own timings.
         */
        const val DELAY = 3_000L
    }

    /**
     * If the asset is missing or malformed this is empty, so receivePrivilegesByGroup and
     * receiveAllPrivileges return an empty success rather than an error.
     */
    private val privileges = assets.getPrivilegeList()

    override suspend fun receiveAcceptableButtons(): ApiResponse<List<PrivilegeGroupDto>> {
        delay(DELAY)
        return ApiResponse.Success(assets.getAcceptablePrivileges())
    }

    override suspend fun receivePrivilegesByGroup(group: PrivilegeGroup): ApiResponse<List<PrivilegeInfoDto>> {
        delay(DELAY)
        // A privilege is returned for every group whose id is in its groupIds, so one entry can
        // appear under several groups.
        return ApiResponse.Success(
            privileges.filter { it.groupIds.contains(group.id) },
        )
    }

    override suspend fun receiveAllPrivileges(): ApiResponse<List<PrivilegeInfoDto>> {
        delay(DELAY)
        return ApiResponse.Success(privileges)
    }

    override suspend fun getAllOrders(): ApiResponse<List<UserOrderDto>> {
        delay(DELAY)
        // The asset is parsed before the coin flip, so the work happens even when an error is
        // returned.
        val accidents = assets.getAllOrders()
        return if (Random.nextBoolean()) {
            ApiResponse.Success(accidents)
        } else {
            ApiResponse.Error(ErrorManagerError.StringError("Error"))
        }
    }

    override suspend fun preparePrivilegeOrder(): ApiResponse<PrivilegePrepareOrder> {
        delay(DELAY)
        val specifications = assets.getOrderPrepare()

        // Null means the asset was missing or unparseable, and it is reported as an error rather
        // than as an empty result.
        return if (specifications != null) {
            ApiResponse.Success(specifications)
        } else {
            ApiResponse.Error(ErrorManagerError.StringError("Error"))
        }
    }

    override suspend fun createPrivilegeOrder(dto: PrivilegeOrder): ApiResponse<PrivilegeOrderResponseDto> {
        delay(DELAY)

        return if (Random.nextBoolean()) {
            // Every success carries this same identifier, whatever the order contains.
            ApiResponse.Success(PrivilegeOrderResponseDto("714bf3ef-cdb4-4e8d-8b23-3a8fa1e2f480"))
        } else {
            ApiResponse.Error(ErrorManagerError.StringError("Error"))
        }
    }

    override suspend fun canOrderPrivilege(): ApiResponse<Boolean> {
        // There is no delay here, so the answer is immediate.
        return if (Random.nextBoolean()) {
            ApiResponse.Success(true)
        } else {
            ApiResponse.Error(ErrorManagerError.StringError("Error!!"))
        }
    }

    override suspend fun uploadFile(
        buffer: Buffer,
        fileMetadata: FileMetadata,
        progressCallback: ProgressCallback,
    ): ApiResponse<PrivilegeFileUploadDto> {
        delay(1000)
        // Progress goes to 30, 60 and 100 out of 100 after about 1, 4 and 6.5 seconds in total,
        // and it reaches 100 even when the result below is an error.
        progressCallback.onProgress(30L, 100L)
        delay(3000)
        progressCallback.onProgress(60L, 100L)
        delay(2500)
        progressCallback.onProgress(100L, 100L)
        println("COMPLETED")

        return if (Random.nextBoolean()) {
            // Each successful upload gets a freshly generated random UUID.
            ApiResponse.Success(PrivilegeFileUploadDto(UUID.randomUUID().toString()))
        } else {
            ApiResponse.Error(ErrorManagerError.StringError("Error occurred"))
        }
    }

    override suspend fun removeFiles(attachmentsDto: PrivilegeFileRemoveDto): ApiResponse<Unit> {
        println("try remove attachments ids = ${attachmentsDto.attachmentIds}")
        // Nothing is stored or deleted; the ids are only logged, and the outcome is random.
        return if (Random.nextBoolean()) {
            println("SUCCESS remove attachments ids")
            ApiResponse.Success(Unit)
        } else {
            println("ERROR remove attachments ids")
            ApiResponse.Error(ErrorManagerError.StringError("Error occurred"))
        }
    }
}
