package ru.cyrodor.employee

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start (README): starts the stand-in server, lets Robolectric boot EmployeeApp and launch
 * MainActivity with the launcher intent (or a VIEW intent for -Ddeeplink=<url>), settles, and prints
 * what the screen shows. Run it with `mvn -B test -Dtest=StartApp [-Ddeeplink=...]`; the normal
 * test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val app = AppRule()

    @Test
    fun start() {
        app.launch(System.getProperty("deeplink")?.takeIf { it.isNotBlank() })
        println("=== Screen\n" + app.screen())
    }
}
