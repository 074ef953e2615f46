/*
 * Builds the navigation actions for the documents screen. Each action pairs a destination action
 * id with a Bundle of arguments. Callers use only the companion factory functions, which return
 * private data classes, and each class builds a new Bundle every time its arguments property is
 * read. OrderType goes under the key "type" as Parcelable or Serializable, depending on which
 * interface its class implements, checked through reflection at runtime. toOrdersFragment carries
 * no arguments.
 */
package ru.cyrodor.employee.ui.documents.main.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.ui.sharedOrders.model.DocumentNavigationButton

/**
 * The private constructor means no instances are made, so everything is reached through the
 * companion object.
 */
class DocumentsFragmentDirections private constructor() {
  private data class MainToOrder(
    val type: OrderType
  ) : NavDirections {
    override val actionId: Int = R.id.main_to_order

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable is checked first, so a class implementing both interfaces is stored as
      // Parcelable. The check is made on the declared class, not on the runtime value. A Kotlin
      // enum is Serializable, so an enum OrderType takes the second branch.
      if (Parcelable::class.java.isAssignableFrom(OrderType::class.java)) {
        result.putParcelable("type", this.type as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
        result.putSerializable("type", this.type as Serializable)
      } else {
        // This is thrown only when arguments is read, not when the action is built, so an
        // unsupported type fails at navigation time.
        throw UnsupportedOperationException(OrderType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Has the same shape and argument key as MainToOrder, but targets the to_LoadingContainer
   * action.
   */
  private data class ToLoadingContainer(
    val type: OrderType
  ) : NavDirections {
    override val actionId: Int = R.id.to_LoadingContainer

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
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

  /**
   * Besides type, it carries guid as a plain String and navButton, which defaults to BACK.
   */
  private data class ToCertificateInfoFragment(
    val type: OrderType,
    val guid: String,
    val navButton: DocumentNavigationButton = DocumentNavigationButton.BACK
  ) : NavDirections {
    override val actionId: Int = R.id.to_certificateInfoFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(OrderType::class.java)) {
        result.putParcelable("type", this.type as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
        result.putSerializable("type", this.type as Serializable)
      } else {
        throw UnsupportedOperationException(OrderType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("guid", this.guid)
      // Unlike type, navButton has no fallback branch. If DocumentNavigationButton is neither
      // Parcelable nor Serializable, the "navButton" key is left out and no exception is thrown.
      if (Parcelable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
        result.putParcelable("navButton", this.navButton as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
        result.putSerializable("navButton", this.navButton as Serializable)
      }
      return result
    }
  }

  public companion object {
    public fun mainToOrder(type: OrderType): NavDirections = MainToOrder(type)

    public fun toLoadingContainer(type: OrderType): NavDirections = ToLoadingContainer(type)

    /**
     * The action has no arguments, so it is an action-only direction with an empty Bundle.
     */
    public fun toOrdersFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_OrdersFragment)

    /**
     * The BACK default here matches the data class default, so callers that leave out navButton
     * get the same value.
     */
    public fun toCertificateInfoFragment(
      type: OrderType,
      guid: String,
      navButton: DocumentNavigationButton = DocumentNavigationButton.BACK
    ): NavDirections = ToCertificateInfoFragment(type, guid, navButton)
  }
}
