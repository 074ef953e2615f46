/*
 * Gives this fragment the vacation graph's global action to the main vacation screen by delegating
 * to VacationNavGraphDirections.
 */
package ru.cyrodor.employee.ui.vacation.history.fragment

import androidx.navigation.NavDirections
import ru.cyrodor.employee.VacationNavGraphDirections

class VacationHistoryFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalVacationMainFragment(): NavDirections =
        VacationNavGraphDirections.actionGlobalVacationMainFragment()
  }
}
