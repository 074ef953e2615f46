/*
 * Lists the navigation actions from the pay calculator screen; its single action reuses the
 * graph's global route to the vacation main screen.
 */
package ru.cyrodor.employee.ui.vacation.main.fragment

import androidx.navigation.NavDirections
import ru.cyrodor.employee.VacationNavGraphDirections

class VacationPayCalculatorFragmentDirections private constructor() {
    companion object {
        fun actionGlobalVacationMainFragment(): NavDirections =
            VacationNavGraphDirections.actionGlobalVacationMainFragment()
    }
}
