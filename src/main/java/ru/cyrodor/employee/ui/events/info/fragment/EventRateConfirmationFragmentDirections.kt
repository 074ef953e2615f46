/*
 * Provides the two argument-free actions out of the rate confirmation screen, one to the rating
 * screen and one to the results screen, each wrapping only an action id.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.employee.R

class EventRateConfirmationFragmentDirections private constructor() {

    companion object {

        fun toEventRateFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_eventRateFragment)

        fun toEventRateResultsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_eventRateResultsFragment)
    }
}
