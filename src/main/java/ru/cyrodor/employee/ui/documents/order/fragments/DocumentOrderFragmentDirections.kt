/*
 * Builds the navigation action from the document order screen to the certificate info screen. The
 * companion's factory returns a private NavDirections. Its arguments getter packs type, guid and
 * navButton into a fresh Bundle each time it is read, and its action id is
 * to_certificateInfoFragment.
 */
package ru.cyrodor.employee.ui.documents.order.fragments

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import java.io.Serializable

import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.ui.sharedOrders.model.DocumentNavigationButton

class DocumentOrderFragmentDirections private constructor() {
  companion object {
    /**
     * navButton defaults to BACK when the caller leaves it out.
     */
    fun toCertificateInfoFragment(
      type: OrderType,
      guid: String,
      navButton: DocumentNavigationButton = DocumentNavigationButton.BACK
    ): NavDirections = ToCertificateInfoFragment(type, guid, navButton)
  }

  private data class ToCertificateInfoFragment(
    val type: OrderType,
    val guid: String,
    val navButton: DocumentNavigationButton = DocumentNavigationButton.BACK
  ) : NavDirections {
    override val actionId: Int = R.id.to_certificateInfoFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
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
        // guid is stored as a plain string under "guid".
        result.putString("guid", this.guid)
        // navButton uses the same Parcelable-then-Serializable choice. If it is neither, the
        // "navButton" key is left out and nothing is thrown, unlike with type.
        if (Parcelable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
          result.putParcelable("navButton", this.navButton as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DocumentNavigationButton::class.java))
            {
          result.putSerializable("navButton", this.navButton as Serializable)
        }
        return result
      }
  }
}
