/*
 * Navigation helpers that act only when the NavController's current destination is this fragment's
 * class. A repeated call after navigating away, or a call from a stale fragment, does nothing.
 */
package ru.cyrodor.employee.core.utilities.fragmentExtensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import ru.cyrodor.employee.R

fun Fragment.navigate(
    directions: NavDirections,
    navOptions: NavOptions? = null,
    controller: NavController = findNavController()
) = safe(controller = controller) { it.navigate(directions, navOptions) }

fun Fragment.navigateForward(
    directions: NavDirections,
    navOptions: NavOptions.Builder = NavOptions.Builder()
) {
    // Sets slide animations on the given builder, replacing any animations a caller set on it.
    navOptions.setExitAnim(R.anim.to_left)
        .setEnterAnim(R.anim.from_right)
        .setPopEnterAnim(R.anim.from_left)
        .setPopExitAnim(R.anim.to_right)
    navigate(directions, navOptions.build())
}

/**
 * Возврат назад выполняется, только если текущий destination в NavController
 * соответствует текущему фрагменту (this).
 */
fun Fragment.safeNavigateBack() = safe(controller = findNavController()) { it.popBackStack() }

private fun Fragment.safe(controller: NavController, action: (NavController) -> Unit) {
    // Reads the class name from a fragment or dialog destination; any other destination type gives
    // null, which never matches, so the action is skipped.
    val className =
        (controller.currentDestination as? FragmentNavigator.Destination)?.className
            ?: (controller.currentDestination as? DialogFragmentNavigator.Destination)?.className
    if (className == javaClass.name) {
        action(controller)
    }
}
