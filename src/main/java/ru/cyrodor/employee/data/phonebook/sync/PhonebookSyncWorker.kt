/*
 * Runs a WorkManager background job on the IO dispatcher that asks the phonebook repository to
 * sync from the last stored data key, then saves the key it returns. Sync state lives in KeyStore
 * as that key plus a count of failed attempts. Both are read at the start of each run and updated
 * on every outcome. Success returns success, and every failure returns retry.
 */
package ru.cyrodor.employee.data.phonebook.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.logger.FileLogger
import ru.cyrodor.employee.data.phonebook.repository.PhonebookSyncLoadException
import ru.cyrodor.employee.domain.phonebook.repository.PhonebookRepository

class PhonebookSyncWorker(
    private val context: Context,
    parameters: WorkerParameters,
    private val phonebookRepository: PhonebookRepository,
    private val keyStore: KeyStore,
    private val fileLogger: FileLogger,
) : CoroutineWorker(context, parameters) {

    @Suppress("TooGenericExceptionCaught")
    override suspend fun doWork(): ListenableWorker.Result = withContext(Dispatchers.IO) {
        try {
            var lastSyncDate = keyStore.lastPhonebookSyncDate
            val syncAttempts = keyStore.phonebookSyncAttempt
            logMessage("Start phonebook update worker: Data key = $lastSyncDate, Attempts = $syncAttempts")
            // Too many failed attempts: start a full sync from scratch
            if (syncAttempts != null && syncAttempts >= MAX_RETRY_COUNT) {
                keyStore.lastPhonebookSyncDate = null
                keyStore.phonebookSyncAttempt = 0
                lastSyncDate = null
            }

            // A null key is passed on the first run or after a reset. The new key is stored only
            // after syncData returns, so a thrown failure leaves the previous key in place.
            val syncKey = phonebookRepository.syncData(lastSyncDate)

            keyStore.lastPhonebookSyncDate = syncKey.dataKey
            keyStore.phonebookSyncAttempt = 0

            logMessage("Phonebook update worker success: ${syncKey.displayString}")

            ListenableWorker.Result.success()
        } catch (exception: PhonebookSyncLoadException) {
            logMessage("Phonebook update data loading worker error: ${exception.errorManagerError.getErrorString(context)}")
            // Load failures leave the attempt counter unchanged, so they never lead to the reset
            // to a null key.
            ListenableWorker.Result.retry()
        } catch (cancellationException: CancellationException) {
            // Cancellation clears both the key and the counter, so the next run starts with a null
            // key.
            keyStore.lastPhonebookSyncDate = null
            keyStore.phonebookSyncAttempt = 0
            logMessage("Phonebook update worker cancellation exception")
            ListenableWorker.Result.retry()
        } catch (exception: Exception) {
            val syncAttempts = keyStore.phonebookSyncAttempt
            // For example, a null counter becomes 1, and 4 becomes 5; the next run then resets,
            // because 5 reaches MAX_RETRY_COUNT.
            keyStore.phonebookSyncAttempt = if (syncAttempts != null) syncAttempts + 1 else 1
            logMessage("Phonebook update worker exception: ${exception.message}")

            ListenableWorker.Result.retry()
        }
    }

    private fun logMessage(message: String) {
        fileLogger.log("$TAG: $message")
    }

    companion object {
        private const val TAG = "PhonebookWorkerTAG"

        private const val MAX_RETRY_COUNT = 5
    }
}
