/*
 * Inflates a navigation graph, overrides its start destination, and installs it with optional
 * start arguments on the controller.
 */
package ru.cyrodor.employee.core.utilities

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.navigation.NavController

fun NavController.setGraph(@NavigationRes graphId: Int, @IdRes startDestinationId: Int, args: Bundle? = null) {
    val navGraph = navInflater.inflate(graphId)
    navGraph.setStartDestination(startDestinationId)

    setGraph(navGraph, args)
}
