/*
 * Exposes the vacation graph's global action to the vacation main destination for the download
 * bottom sheet.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.fragment

import androidx.navigation.NavDirections
import ru.cyrodor.employee.VacationNavGraphDirections

class SigningDocDownloadBottomSheetFragmentDirections private constructor() {
  companion object {
    fun actionGlobalVacationMainFragment(): NavDirections =
        VacationNavGraphDirections.actionGlobalVacationMainFragment()
  }
}
