/*
 * Builds WorkManager workers with their dependencies taken from Koin rather than only the context
 * and parameters. WorkManager passes the requested class name, and createWorker matches it against
 * the two known worker classes; any other name returns null.
 */
package ru.cyrodor.employee.core.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.ext.getFullName
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.logger.FileLogger
import ru.cyrodor.employee.data.phonebook.sync.PhonebookSyncWorker
import ru.cyrodor.employee.domain.phonebook.repository.PhonebookRepository
import ru.cyrodor.employee.domain.privilege.usecase.PrivilegeUseCase
import ru.cyrodor.employee.ui.privileges.order.worker.PrivilegeOrderRemoveAttachmentsWorker

class AppWorkerFactory : WorkerFactory(), KoinComponent {

    /**
     * Koin resolves each of these on first access, so the graph only has to be ready once a worker
     * is created.
     */
    private val keyStore by inject<KeyStore>()

    private val fileLogger by inject<FileLogger>()

    private val phonebookRepository by inject<PhonebookRepository>()

    private val privilegeUseCase by inject<PrivilegeUseCase>()

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        return when (workerClassName) {
            PhonebookSyncWorker::class.getFullName() -> PhonebookSyncWorker(
                appContext, workerParameters, phonebookRepository, keyStore, fileLogger
            )
            PrivilegeOrderRemoveAttachmentsWorker::class.getFullName() ->
                PrivilegeOrderRemoveAttachmentsWorker(appContext, workerParameters, privilegeUseCase)
            else -> null
        }
    }
}
