/*
 * Drives AppUpdateChecker against a local BackendServer whose version answer each test sets, with
 * an in-memory revision store and a logger that collects debug lines. The checker reports through
 * listeners run on the main thread. Each test therefore calls checkAppVersion and then pumps the
 * main looper until the expected listener call or log line appears. A new server is started before
 * each test and stopped after it.
 */
package ru.cyrodor.employee.core.appUpdateChecker

import android.app.Application
import android.os.Looper
import backend.BackendServer
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.cyrodor.employee.core.appUpdateChecker.interfaces.AppUpdateCheckerDebugLogger
import ru.cyrodor.employee.core.appUpdateChecker.interfaces.AppUpdateCheckerStorable

/**
 * The version check against the stand-in server's version file, as CoreModule builds the checker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdateCheckerTest {
    private lateinit var server: BackendServer
    /**
     * In-memory store for the revision the checker keeps; it starts null and lasts only as long as
     * this test instance.
     */
    private val storage = object : AppUpdateCheckerStorable {
        override var appUpdateRevision: Int? = null
    }
    private val log = CopyOnWriteArrayList<String>()
    /**
     * Built per test instance, since JUnit creates one per test method, so listeners and the
     * stored revision never carry over between tests.
     */
    private val checker = AppUpdateChecker(VERSION_URL, storage).apply {
        debugLogger = AppUpdateCheckerDebugLogger { log += it }
    }

    @Before
    fun startServer() {
        server = BackendServer().start()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun unsupportedVersionAsksForTheUpdateWithTheServersText() {
        server.setVersion(unsupported = true)
        val texts = CopyOnWriteArrayList<String?>()
        checker.addUnsupportedVersionListener { texts += it }

        checker.checkAppVersion()
        awaitOnMain { texts.isNotEmpty() }

        assertEquals(listOf("This version of the app is no longer supported. Please update it."), texts)
    }

    @Test
    fun dismissedUpdateComesBackOnlyWithANewRevision() {
        server.setVersion(update = true, revision = 2)
        val offers = CopyOnWriteArrayList<String?>()
        checker.addUpdateRequiredListener { offers += it }
        checker.checkAppVersion()
        awaitOnMain { offers.size == 1 }
        assertTrue(checker.isUpdateRequiredWithMessage().isUpdateRequired)

        // After setDoNotRemind, a check of the same revision 2 is only logged as ignored and the
        // offer count stays 1. Moving the server to revision 3 makes the offer fire again, giving
        // 2.
        checker.setDoNotRemind()
        checker.checkAppVersion()
        awaitOnMain { log.any { "UPDATE IGNORED" in it } }
        assertTrue(log.any { "UPDATE IGNORED" in it })
        assertEquals(1, offers.size)

        server.setVersion(update = true, revision = 3)
        checker.checkAppVersion()
        awaitOnMain { offers.size == 2 }
        assertEquals(2, offers.size)
    }

    /** The checker calls its listeners on the main thread. */
    private fun awaitOnMain(done: () -> Boolean) {
        // Gives up silently after 10 seconds; the assertions that follow then report the failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Runs the tasks posted to the main looper so far, which is where the checker's
            // listener calls land.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    companion object {
        const val VERSION_URL = "https://mobile.cloud.example/emp/version.droid"
    }
}
