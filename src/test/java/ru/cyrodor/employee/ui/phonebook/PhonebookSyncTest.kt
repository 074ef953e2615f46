/*
 * Exercises the phone-book sync. The first sync on start fills Room and stores the server's sync
 * mark. The periodic worker, run here by hand with the app's own worker factory, adds departments
 * sent child-first and drops a removed employee. After a failed first sync, the reload button
 * retries it.
 */
package ru.cyrodor.employee.ui.phonebook

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.data.phonebook.sync.PhonebookSyncWorker

@RunWith(RobolectricTestRunner::class)
class PhonebookSyncTest {
    @get:Rule
    val app = AppRule()

    /** Runs the enqueued periodic sync as WorkManager would, with the worker the app's factory makes. */
    private fun runPeriodicSync(): ListenableWorker.Result {
        // getWorkInfosForUniqueWork looks up the unique work the app enqueued; single() fails
        // unless exactly one entry exists.
        val work = WorkManager.getInstance(app.app).getWorkInfosForUniqueWork("PhonebookSyncWork").get().single()
        // ENQUEUED shows the periodic work was scheduled and is waiting to run.
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        val executor = Executors.newSingleThreadExecutor()
        val factory = app.app.workManagerConfiguration.workerFactory
        // The parameters are built by hand on one thread. The progress and foreground updaters
        // throw, so any such call from the worker fails the test.
        val parameters = WorkerParameters(
            work.id, Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), factory,
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") },
        )
        // createWorkerWithDefaultFallback asks the app's factory first and falls back to
        // reflection, so the worker gets the same dependencies as in the app.
        val worker = factory.createWorkerWithDefaultFallback(app.app, PhonebookSyncWorker::class.java.name, parameters)!!
        // startWork returns a future; get blocks until the sync finishes.
        return worker.startWork().get()
    }

    @Test
    fun firstSyncFillsTheBookAndThePeriodicWorkerBringsTheChanges() {
        app.openPhonebook()
        val keyStore = GlobalContext.get().get<KeyStore>()
        // After the first sync the stored mark is "1", and the worker later moves it to "4".
        assertEquals("1", keyStore.lastPhonebookSyncDate)

        // The staff office opens a regional office under a new department (the server lists the
        // child first) and an employee leaves.
        app.server.addPhonebookDepartment(7, 6, "Kazan office")
        // The parent is added after its child, so the sync must accept a child whose parent
        // arrives in the same batch.
        app.server.addPhonebookDepartment(6, 1, "Regional offices")
        app.server.removePhonebookEmployee(14)

        assertEquals(ListenableWorker.Result.success(), runPeriodicSync())
        assertEquals("4", keyStore.lastPhonebookSyncDate)
        app.waitFor("the new departments on the main screen") { app.hasText("Kazan office") && app.hasText("Regional offices") }
        // The new office is stored under department 6, not left without a parent.
        assertEquals(6L, app.query { departmentsDao.findDepartmentById(7)!!.parentId })
        assertNull(app.query { employeesDao.getEmployeeFlowById(14).first() })
    }

    @Test
    fun reloadRetriesASyncThatFailed() {
        // Every call to this endpoint answers 500 until the failures are cleared.
        app.server.failWith("phone_book", 500)
        app.openPhonebookFromHome()
        // The first sync gives up after its retries (ten seconds apart).
        app.waitFor("the sync error", ms = 90_000) { app.findView("reload_btn") != null }
        app.server.clearFailures()
        // The reload restarts the sync against the now healthy server.
        app.click(id = "reload_btn")
        app.waitFor("the sync after the reload") { app.hasText("Logistics") }
    }
}
