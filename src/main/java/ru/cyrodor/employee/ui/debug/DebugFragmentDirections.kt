/*
 * Holds the navigation directions out of the debug screen: one argumentless action that leads to
 * the logger screen.
 */
package ru.cyrodor.employee.ui.debug

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.employee.R

class DebugFragmentDirections private constructor() {
    companion object {
        fun toLoggerFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_loggerFragment)
    }
}
