/*
 * Exposes the navigation actions for the vacation creation screen by delegating to the graph-level
 * global action.
 */
package ru.cyrodor.employee.ui.vacation.create.fragment

import androidx.navigation.NavDirections
import ru.cyrodor.employee.VacationNavGraphDirections

class VacationCreateFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalVacationMainFragment(): NavDirections =
        VacationNavGraphDirections.actionGlobalVacationMainFragment()
  }
}
