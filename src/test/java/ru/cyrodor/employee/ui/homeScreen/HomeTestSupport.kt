package ru.cyrodor.employee.ui.homeScreen

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.android.controller.ActivityController
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.main.MainActivity

/**
 * Signs in the seeded employee, starts the app and goes to the home destination, as the PIN check
 * does. Until the PIN screen is in the build, a fragment class the build lacks starts as an empty
 * fragment (test code only).
 */
fun AppRule.openHome(): ActivityController<MainActivity> {
    signIn()
    app.registerActivityLifecycleCallbacks(object : EmptyActivityCallbacks() {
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
    val controller = launch()
    val activity = controller.get()
    val host = activity.supportFragmentManager.findFragmentById(R.id.activity_root_fragment_nav_host) as NavHostFragment
    host.navController.popBackStack(R.id.homeScreenFragment, false)
    settle()
    return controller
}

/** Settles until [value] gives something, or fails saying what the screen shows. */
fun <T> AppRule.waitFor(what: String, timeoutMs: Long = 15_000, value: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        value()?.let { return it }
        if (System.currentTimeMillis() > end) throw AssertionError("no $what on screen:\n${screen()}")
        settle(500)
    }
}

/** The resumed fragment of this class, in any nested container. */
inline fun <reified T : Fragment> Activity.shownFragment(): T? =
    (this as FragmentActivity).supportFragmentManager.fragments.flatMap { it.withChildren() }
        .filterIsInstance<T>().lastOrNull { it.isResumed }

fun Fragment.withChildren(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.withChildren() }

/** The text views under [view], shown or not (a list's rows). */
fun textViews(view: View): List<TextView> = when (view) {
    is TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
    else -> emptyList()
}

fun AppRule.string(id: Int, vararg args: Any): String = app.getString(id, *args)

open class EmptyActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
