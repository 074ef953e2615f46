/*
 * Provides the navigation action from the event rating screen to its results screen, carrying no
 * arguments, through a static factory.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.cyrodor.employee.R

public class EventRateFragmentDirections private constructor() {
  public companion object {
    public fun toEventRateResultsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_eventRateResultsFragment)
  }
}
