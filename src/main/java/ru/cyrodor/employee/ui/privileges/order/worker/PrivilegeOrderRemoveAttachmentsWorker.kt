/*
 * Runs as a WorkManager job that deletes attachments by id through PrivilegeUseCase, on the
 * injected dispatcher. The ids come as a string array in the input data under
 * AttachmentIdsFieldKey, and an absent or empty array counts as success without any call. A failed
 * API response or a cancellation asks WorkManager to retry, and once the attempt count passes the
 * limit the work fails for good.
 */
package ru.cyrodor.employee.ui.privileges.order.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.privilege.usecase.PrivilegeUseCase

class PrivilegeOrderRemoveAttachmentsWorker(
    context: Context,
    parameters: WorkerParameters,
    private val privilegeUseCase: PrivilegeUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result = withContext(dispatcher) {
        try {
            // runAttemptCount starts at 0, so runs 0 through 5 reach the API and the run with
            // count 6 fails at once.
            if (runAttemptCount > MaxRunAttemptCount) {
                return@withContext Result.failure()
            }
            val attachmentIds = inputData.getStringArray(AttachmentIdsFieldKey)?.toList()
            if (attachmentIds.isNullOrEmpty()) {
                return@withContext Result.success()
            }
            when (val response = privilegeUseCase.removeFiles(attachmentIds = attachmentIds)) {
                is ApiResponse.Success -> {
                    val success = response.data
                    Result.success()
                }
                is ApiResponse.Error -> {
                    val error = response.errorManagerError
                    Result.retry()
                }
            }
        } catch (ignore: CancellationException) {
            Result.retry()
        }
    }

    companion object {
        const val TAG: String = "PrivilegeOrderRemoveAttachmentsWorker"

        const val AttachmentIdsFieldKey: String = "AttachmentIdsField"

        private const val MaxRunAttemptCount: Int = 5
    }
}
