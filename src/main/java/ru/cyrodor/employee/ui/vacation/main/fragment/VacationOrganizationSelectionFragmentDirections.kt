/*
 * Gives this fragment the vacation graph's global action toward the main screen; the private
 * constructor leaves only the companion function reachable.
 */
package ru.cyrodor.employee.ui.vacation.main.fragment

import androidx.navigation.NavDirections
import ru.cyrodor.employee.VacationNavGraphDirections

class VacationOrganizationSelectionFragmentDirections private constructor() {

    companion object {

        fun actionGlobalVacationMainFragment(): NavDirections =
            VacationNavGraphDirections.actionGlobalVacationMainFragment()
    }
}
