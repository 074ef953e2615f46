/*
 * Builds navigation directions from the certificate order history screen: one action with no
 * arguments to the filter bottom sheet, and one to order info that packs an order type, a guid and
 * a navigation button into a Bundle. Callers get instances only through the companion functions,
 * since the constructor is private.
 */
package ru.cyrodor.employee.ui.documents.history.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import java.io.Serializable

import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.ui.sharedOrders.model.DocumentNavigationButton
import ru.cyrodor.employee.ui.sharedOrders.model.DocumentNavigationButton.BACK

class CertificateOrderHistoryFragmentDirections private constructor() {
  private data class ToOrderInfo(
    public val type: OrderType,
    public val guid: String,
    public val navButton: DocumentNavigationButton = BACK
  ) : NavDirections {
    public override val actionId: Int = R.id.to_OrderInfo

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // The order type is stored as Parcelable if its class implements that interface, otherwise
        // as Serializable; any other type throws when arguments is read.
        if (Parcelable::class.java.isAssignableFrom(OrderType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(OrderType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("guid", this.guid)
        // The same check applies to navButton, but a class that is neither is left out of the
        // Bundle instead of throwing.
        if (Parcelable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
          result.putParcelable("navButton", this.navButton as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
          result.putSerializable("navButton", this.navButton as Serializable)
        }
        return result
      }
  }

  public companion object {
    public fun toFilterBottomSheet(): NavDirections =
        ActionOnlyNavDirections(R.id.to_FilterBottomSheet)

    /**
     * navButton defaults to BACK when the caller omits it.
     */
    public fun toOrderInfo(
      type: OrderType,
      guid: String,
      navButton: DocumentNavigationButton = BACK
    ): NavDirections = ToOrderInfo(type, guid, navButton)
  }
}
