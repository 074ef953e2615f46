/*
 * Builds the navigation actions that lead from the privilege details screen to the privilege order
 * screen. Each action carries an optional benefit type id in its argument bundle.
 */
package ru.cyrodor.employee.ui.privileges.details.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.employee.PrivilegesFlowNavGrafDirections
import ru.cyrodor.employee.R

public class PrivilegesDetailsFragmentDirections private constructor() {
  private data class ToPrivilegeOrderFragment(
    public val benefitTypeId: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.to_privilegeOrderFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null id is still written under this key, so the destination gets the key with a null
        // value.
        result.putString("benefit_type_id", this.benefitTypeId)
        return result
      }
  }

  public companion object {
    public fun toPrivilegeOrderFragment(benefitTypeId: String? = null): NavDirections =
        ToPrivilegeOrderFragment(benefitTypeId)

    /**
     * Delegates to PrivilegesFlowNavGrafDirections instead of building an action of its own, so
     * its action id comes from there.
     */
    public fun actionGlobalPrivilegeOrderFragment(benefitTypeId: String? = null): NavDirections =
        PrivilegesFlowNavGrafDirections.actionGlobalPrivilegeOrderFragment(benefitTypeId)
  }
}
