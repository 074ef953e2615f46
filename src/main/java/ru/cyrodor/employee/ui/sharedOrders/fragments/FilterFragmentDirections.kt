/*
 * Builds the navigation action that opens the filter selector, carrying the chosen
 * DocumentFilterType in a Bundle under the key "filterType". Callers go through the companion's
 * openSelector, because both the outer constructor and OpenSelector are private.
 */
package ru.cyrodor.employee.ui.sharedOrders.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.documents.history.model.DocumentFilterType

class FilterFragmentDirections private constructor() {
  private data class OpenSelector(
    /**
     * Argument defined as type `ru.cyrodor.employee.ui.documents.history.model.DocumentFilterType`
     */
    public val filterType: DocumentFilterType
  ) : NavDirections {
    public override val actionId: Int = R.id.openSelector

    /**
     * Builds a new Bundle on each read. Parcelable is checked before Serializable. An enum type is
     * Serializable, so it takes the second branch. Any other type throws.
     */
    public override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(DocumentFilterType::class.java)) {
        result.putParcelable("filterType", this.filterType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DocumentFilterType::class.java)) {
        result.putSerializable("filterType", this.filterType as Serializable)
      } else {
        throw UnsupportedOperationException(DocumentFilterType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  public companion object {
    public fun openSelector(filterType: DocumentFilterType): NavDirections =
        OpenSelector(filterType)
  }
}
