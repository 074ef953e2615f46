package ru.cyrodor.employee.ui.homeScreen

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.main.MainActivity

/** The home screen of the seeded employee, signed in against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val app = AppRule()

    /**
     * Signs in, starts the app and goes to the home destination, as the PIN check does. Until the
     * PIN screen is in the build, a fragment class the build lacks starts as an empty fragment.
     */
    private fun openHome(): MainActivity {
        app.signIn()
        app.app.registerActivityLifecycleCallbacks(object : EmptyActivityCallbacks() {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                (activity as FragmentActivity).supportFragmentManager.fragmentFactory = object : FragmentFactory() {
                    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                        try {
                            super.instantiate(classLoader, className)
                        } catch (e: Fragment.InstantiationException) {
                            Fragment()
                        }
                }
            }
        })
        val activity = app.launch().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.activity_root_fragment_nav_host) as NavHostFragment
        host.navController.popBackStack(R.id.homeScreenFragment, false)
        app.settle()
        return activity
    }

    @Test
    fun homeShowsItsMenuTiles() {
        openHome()
        listOf(
            R.string.menu_qr_code, R.string.menu_bonuses, R.string.menu_documents, R.string.menu_privileges,
            R.string.menu_events, R.string.menu_phonebook, R.string.menu_support_title, R.string.menu_hotline_title,
            R.string.menu_profile_title,
        ).forEach { assertTrue(app.screen(), app.hasText(app.app.getString(it))) }
        // Every tile the stand-in's settings switch on is active: none says "soon".
        assertFalse(app.screen(), app.hasText(app.app.getString(R.string.soon)))
    }
}

private open class EmptyActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
