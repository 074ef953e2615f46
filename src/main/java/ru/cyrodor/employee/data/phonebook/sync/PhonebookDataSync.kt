/*
 * Keeps the phonebook in sync in two ways: a full download in a coroutine, or a recurring
 * WorkManager job under one unique work name. startDataSync picks the path from a remote flag and
 * whether a sync key is stored. A successful full download saves that key and the interval, then
 * schedules the recurring job. phonebookSyncState reports only the full download's progress.
 */
package ru.cyrodor.employee.data.phonebook.sync

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen

import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.logger.FileLogger
import ru.cyrodor.employee.data.phonebook.repository.SyncState
import ru.cyrodor.employee.domain.phonebook.repository.PhonebookRepository

private const val PhonebookSyncWork = "PhonebookSyncWork"
private const val PeriodicWorkTag = "PeriodicWorkTAG"

class PhonebookDataSync(
    private val workManager: WorkManager,
    private val remoteConfig: RemoteConfig,
    private val repository: PhonebookRepository,
    private val keyStore: KeyStore,
    private val fileLogger: FileLogger,
) {

    /**
     * Holds the latest full-download coroutine, which is cancelled before a new one starts.
     */
    private var job: Job? = null
    val phonebookSyncState = MutableStateFlow<SyncState>(SyncState.Idle)

    fun startDataSync(forced: Boolean = false) {
        if (!remoteConfig.isPhonebookEnabled) {
            cancelDataSync()
            return
        }
        // With a forced call or no stored key there is no baseline, so everything is fetched
        // again.
        if (forced || keyStore.lastPhonebookSyncDate == null) {
            initialSync()
        } else {
            val syncPeriodSec = remoteConfig.phonebookSyncPeriodInSec
            val policy =
                keyStore.phonebookLastSyncIntervalInSec?.let {
                    // Example: a stored 3600 and a remote 3600 give KEEP, which leaves the
                    // schedule alone. A remote 7200, or no stored value, gives UPDATE.
                    if (syncPeriodSec == it) ExistingPeriodicWorkPolicy.KEEP else ExistingPeriodicWorkPolicy.UPDATE
                } ?: ExistingPeriodicWorkPolicy.UPDATE
            if (policy == ExistingPeriodicWorkPolicy.UPDATE) {
                // Saving the interval makes the next call with the same value choose KEEP.
                keyStore.phonebookLastSyncIntervalInSec = syncPeriodSec
            }
            workManager.enqueueUniquePeriodicWork(
                PhonebookSyncWork,
                policy,
                getWorkRequest(syncPeriodSec, false)
            )
        }
    }

    private fun initialSync() {
        job?.cancel()
        job = CoroutineScope(SupervisorJob()).launch {
            // If the download is cancelled or fails, the cleared key sends the next startDataSync
            // down the full path again.
            keyStore.lastPhonebookSyncDate = null
            // Stops the periodic worker so it cannot run alongside the full download.
            workManager.cancelUniqueWork(PhonebookSyncWork)
            phonebookSyncState.value = SyncState.Loading
            flow {
                emit(
                    repository.syncData(
                        null
                    )
                )
            }.retryWhen { _, attempt ->
                delay(RETRY_DELAY)
                // attempt starts at 0, so there are up to 5 retries, each 10 seconds apart. The
                // delay also runs once more before the final give-up.
                attempt < MAX_RETRY_ATTEMPT
            }.catch { e ->
                logMessage("Phonebook initial sync error: ${e.localizedMessage}")
                // No periodic work is scheduled after a failure, so nothing syncs until
                // startDataSync is called again.
                phonebookSyncState.value = SyncState.Error
            }.collect {
                withContext(Dispatchers.Main) {
                    // Storing the returned key makes later startDataSync calls take the scheduling
                    // path.
                    keyStore.lastPhonebookSyncDate = it.dataKey
                    keyStore.phonebookSyncAttempt = 0
                }
                val syncPeriodSec = remoteConfig.phonebookSyncPeriodInSec
                keyStore.phonebookLastSyncIntervalInSec = syncPeriodSec
                // Replaces any existing schedule. The delayed first run avoids repeating the
                // download just completed.
                workManager.enqueueUniquePeriodicWork(
                    PhonebookSyncWork,
                    ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                    getWorkRequest(syncPeriodSec, true)
                )
                phonebookSyncState.value = SyncState.Idle
                logMessage("Phonebook initial sync success: ${it.displayString}")
            }
        }
    }

    fun cancelDataSync() {
        job?.cancel()
        // Only Loading is reset, so an Error state stays visible after cancelling.
        phonebookSyncState.compareAndSet(SyncState.Loading, SyncState.Idle)
        workManager.cancelUniqueWork(PhonebookSyncWork)
    }

    private fun getWorkRequest(syncPeriodSec: Long, isDelayNeeded: Boolean): PeriodicWorkRequest {
        val workBuilder = PeriodicWorkRequest.Builder(
            PhonebookSyncWorker::class.java, syncPeriodSec, TimeUnit.SECONDS
        ).setConstraints(
            Constraints(requiredNetworkType = NetworkType.CONNECTED)
        )
        // Only the schedule set after a full download delays its first run.
        if (isDelayNeeded) {
            workBuilder.setInitialDelay(syncPeriodSec, TimeUnit.SECONDS)
        }
        return workBuilder.addTag(PeriodicWorkTag).build()
    }

    private fun logMessage(message: String) {
        fileLogger.log("$TAG: $message")
    }

    companion object {
        private const val TAG = "PhonebookSyncTAG"
        private const val RETRY_DELAY = 10000L // 10 sec
        private const val MAX_RETRY_ATTEMPT = 5
    }
}
