/*
 * Gives a global action to the privilege order screen from this filter dialog by delegating to the
 * privileges flow graph directions, with an optional benefit type id.
 */
package ru.cyrodor.employee.ui.sharedOrders.fragments

import androidx.navigation.NavDirections
import ru.cyrodor.employee.PrivilegesFlowNavGrafDirections

class FilterBottomSheetDialogFragmentDirections private constructor() {
  companion object {
    fun actionGlobalPrivilegeOrderFragment(benefitTypeId: String? = null): NavDirections =
        PrivilegesFlowNavGrafDirections.actionGlobalPrivilegeOrderFragment(benefitTypeId)
  }
}
