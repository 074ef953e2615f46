/*
 * Single argument-free global action to the vacation main screen, wrapped in
 * ActionOnlyNavDirections.
 */
package ru.cyrodor.employee

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class VacationNavGraphDirections private constructor() {
  companion object {
    fun actionGlobalVacationMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_vacationMainFragment)
  }
}
