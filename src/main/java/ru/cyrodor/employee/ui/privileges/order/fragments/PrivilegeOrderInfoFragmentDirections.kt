/*
 * Builds the navigation requests that leave the privilege order info screen. It can open the
 * "more" screen with an optional benefit type id, or use the flow graph's global order action.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.employee.PrivilegesFlowNavGrafDirections
import ru.cyrodor.employee.R

class PrivilegeOrderInfoFragmentDirections private constructor() {
  private data class ToOrderMore(
    public val benefitTypeId: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.to_OrderMore

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null id is still written, so the key is always present, possibly holding null.
        result.putString("benefit_type_id", this.benefitTypeId)
        return result
      }
  }

  companion object {
    public fun toOrderMore(benefitTypeId: String? = null): NavDirections = ToOrderMore(benefitTypeId)

    public fun actionGlobalPrivilegeOrderFragment(benefitTypeId: String? = null): NavDirections =
        PrivilegesFlowNavGrafDirections.actionGlobalPrivilegeOrderFragment(benefitTypeId)
  }
}
