/*
 * Builds navigation directions from the signing screen: a plain action by resource id to a
 * download bottom sheet, and a global action taken from the vacation graph's directions.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.employee.R
import ru.cyrodor.employee.VacationNavGraphDirections

class SignDocumentFragmentDirections private constructor() {
  companion object {
    fun toVacationDownloadBottomsheetFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_vacationDownloadBottomsheetFragment)

    fun actionGlobalVacationMainFragment(): NavDirections =
        VacationNavGraphDirections.actionGlobalVacationMainFragment()
  }
}
