/*
 * Builds the navigation requests that leave the privilege order screen. One opens order details by
 * packing a guid and a navigation button choice into a Bundle. The other delegates to the flow
 * graph's global action and passes the optional benefit type id through unchanged.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.PrivilegesFlowNavGrafDirections
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.sharedOrders.model.DocumentNavigationButton

class PrivilegeOrderFragmentDirections private constructor() {
  /**
   * Because this is a data class, two requests with the same guid and button compare equal.
   */
  private data class ToOrderInfo(
    val guid: String,
    val navButton: DocumentNavigationButton = DocumentNavigationButton.BACK
  ) : NavDirections {
    override val actionId: Int = R.id.to_OrderInfo

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("guid", this.guid)
        // The button is written under "navButton" as a Parcelable if its class implements that,
        // and otherwise as a Serializable; if it implements neither, the key is left out, and
        // PrivilegeOrderInfoFragmentArgs.fromBundle reads a missing key as BACK.
        if (Parcelable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
          result.putParcelable("navButton", this.navButton as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DocumentNavigationButton::class.java))
            {
          result.putSerializable("navButton", this.navButton as Serializable)
        }
        return result
      }
  }

  companion object {
    public fun toOrderInfo(guid: String, navButton: DocumentNavigationButton =
        DocumentNavigationButton.BACK): NavDirections = ToOrderInfo(guid, navButton)

    public fun actionGlobalPrivilegeOrderFragment(benefitTypeId: String? = null): NavDirections =
        PrivilegesFlowNavGrafDirections.actionGlobalPrivilegeOrderFragment(benefitTypeId)
  }
}
