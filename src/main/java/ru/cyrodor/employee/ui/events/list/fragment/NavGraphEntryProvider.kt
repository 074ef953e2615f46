/*
 * Looks up the back stack entry of a given navigation graph through the fragment's nav controller,
 * on demand.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

/** Возвращает запись back stack для графа навигации [navGraphId] */
class NavGraphEntryProvider(private val fragment: Fragment, private val navGraphId: Int) :
    () -> NavBackStackEntry {

    /**
     * The lookup happens at call time, and getBackStackEntry throws if no graph with that id is on
     * the back stack.
     */
    override fun invoke() = fragment.findNavController().getBackStackEntry(navGraphId)
}
