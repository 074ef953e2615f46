/*
 * Builds NavDirections objects for the three actions that lead away from the certificate info
 * screen. Only the order action carries an argument. The private constructor leaves the companion
 * factories as the only entry point.
 */
package ru.cyrodor.employee.ui.documents.info.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.OrderType

class CertificateInfoFragmentDirections private constructor() {
  /**
   * Stores the order type under the "type" key. The arguments Bundle is rebuilt on every access.
   */
  private data class ToOrder(
    val type: OrderType
  ) : NavDirections {
    public override val actionId: Int = R.id.to_Order

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OrderType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(OrderType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toOrder(type: OrderType): NavDirections = ToOrder(type)

    /**
     * This action and the file download action carry no arguments.
     */
    fun toMainMenu(): NavDirections = ActionOnlyNavDirections(R.id.to_MainMenu)

    fun toFileDownloadBottomSheet(): NavDirections =
        ActionOnlyNavDirections(R.id.to_FileDownloadBottomSheet)
  }
}
