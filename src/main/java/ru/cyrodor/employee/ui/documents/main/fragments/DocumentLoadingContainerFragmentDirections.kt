/*
 * Builds NavDirections for two actions: R.id.to_OrderFragment carries an OrderType, and
 * R.id.to_certificateInfoFragment carries an OrderType, a guid and a DocumentNavigationButton that
 * defaults to BACK. The constructors are private, so callers obtain instances only through the
 * companion factories, typed as NavDirections. Each arguments getter builds a new Bundle on every
 * read, using the same Parcelable-then-Serializable runtime check as
 * DocumentLoadingContainerFragmentArgs and the same "type" key.
 */
package ru.cyrodor.employee.ui.documents.main.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.ui.sharedOrders.model.DocumentNavigationButton

class DocumentLoadingContainerFragmentDirections private constructor() {
  private data class ToOrderFragment(
    val type: OrderType
  ) : NavDirections {
    /**
     * NavController resolves the target destination from this action id, while the arguments below
     * supply its inputs.
     */
    override val actionId: Int = R.id.to_OrderFragment

    override val arguments: Bundle
      @SuppressLint("SyntheticAccessor")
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

  private data class ToCertificateInfoFragment(
    val type: OrderType,
    val guid: String,
    val navButton: DocumentNavigationButton = DocumentNavigationButton.BACK
  ) : NavDirections {
    override val actionId: Int = R.id.to_certificateInfoFragment

    override val arguments: Bundle
      @SuppressLint("SyntheticAccessor")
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
        // guid is a non-null String, so the "guid" key is always present in the bundle.
        result.putString("guid", this.guid)
        // Unlike type, navButton has no throwing else branch. If DocumentNavigationButton
        // implemented neither interface, the "navButton" key would be left out of the bundle
        // rather than raising an error.
        if (Parcelable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
          result.putParcelable("navButton", this.navButton as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
          result.putSerializable("navButton", this.navButton as Serializable)
        }
        return result
      }
  }

  companion object {
    fun toOrderFragment(type: OrderType): NavDirections = ToOrderFragment(type)

    /**
     * The default here repeats the data class default. Callers that omit navButton therefore get
     * BACK either way.
     */
    fun toCertificateInfoFragment(
      type: OrderType,
      guid: String,
      navButton: DocumentNavigationButton = DocumentNavigationButton.BACK
    ): NavDirections = ToCertificateInfoFragment(type, guid, navButton)
  }
}
