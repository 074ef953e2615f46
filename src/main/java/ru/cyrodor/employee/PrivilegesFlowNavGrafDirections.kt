/*
 * Global action to the privilege order screen, with an optional benefit type id.
 */
package ru.cyrodor.employee

import android.os.Bundle
import androidx.navigation.NavDirections

class PrivilegesFlowNavGrafDirections private constructor() {
  companion object {
    fun actionGlobalPrivilegeOrderFragment(benefitTypeId: String? = null): NavDirections =
            ActionGlobalPrivilegeOrderFragment(benefitTypeId)
  }

  private data class ActionGlobalPrivilegeOrderFragment(
    val benefitTypeId: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_privilegeOrderFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The key is snake_case benefit_type_id; a null id is still stored, as a null string entry.
      result.putString("benefit_type_id", this.benefitTypeId)
      return result
    }
  }
}
