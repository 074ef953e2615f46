package ru.cyrodor.employee.ui.feedback

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.generalContainer.fragment.GeneralNavContainerFragmentArgs
import ru.cyrodor.employee.ui.generalContainer.model.Destination

/**
 * Interim entry for the feedback tests while the PIN and home screens are out of the build: opens
 * the app's main graph at the general container with [destination], as the home menu's
 * toDestination action (or the login screen's support button) does. Once home and PIN are in,
 * FeedbackJobsTest.open goes through app.launchSignedIn() and the home menu instead.
 */
class SectionHost : AppCompatActivity() {
    companion object {
        var destination: Destination = Destination.Hotline
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val container = FragmentContainerView(this).apply { id = View.generateViewId() }
        setContentView(container)
        val host = NavHostFragment()
        supportFragmentManager.beginTransaction().replace(container.id, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.main_nav_graph)
        graph.setStartDestination(R.id.generalNavContainerFragment)
        host.navController.setGraph(graph, GeneralNavContainerFragmentArgs(destination).toBundle())
    }
}
