/*
 * Builds the navigation requests that leave the privilege order history screen. Order details get
 * a guid and a navigation button choice packed into a Bundle, while the filter bottom sheet is
 * opened with an action id alone. The global order action is delegated to the flow graph with its
 * optional benefit type id.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.PrivilegesFlowNavGrafDirections
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.sharedOrders.model.DocumentNavigationButton

class PrivilegeOrderHistoryFragmentDirections private constructor() {
  private data class ToOrderInfo(
    val guid: String,
    val navButton: DocumentNavigationButton = DocumentNavigationButton.BACK
  ) : NavDirections {
    /**
     * This uses R.id.to_orderInfo, a different id from the R.id.to_OrderInfo used by
     * PrivilegeOrderFragmentDirections.
     */
    override val actionId: Int = R.id.to_orderInfo

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("guid", this.guid)
        // For example, toOrderInfo("42") yields a Bundle of guid="42" and navButton=BACK, stored
        // as Parcelable when the class allows it and as Serializable otherwise.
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

    /**
     * ActionOnlyNavDirections carries the id with an empty argument Bundle.
     */
    public fun toFilterBottomSheet(): NavDirections = ActionOnlyNavDirections(R.id.to_FilterBottomSheet)

    public fun actionGlobalPrivilegeOrderFragment(benefitTypeId: String? = null): NavDirections =
        PrivilegesFlowNavGrafDirections.actionGlobalPrivilegeOrderFragment(benefitTypeId)
  }
}
