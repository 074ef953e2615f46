/*
 * Checks under Robolectric, with a plain Application, that the app's resources resolve: the app
 * name string reads as expected, and the package manager reports AppTheme as the application
 * theme.
 */
package ru.cyrodor.employee

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun appResourcesComeFromTheAaptApk() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Employee", app.getString(R.string.app_name))
        assertEquals(R.style.AppTheme, app.packageManager.getApplicationInfo(app.packageName, 0).theme)
    }
}
