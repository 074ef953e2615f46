/*
 * Builds the navigation action from the history screen to the transaction details screen. It packs
 * the chosen transaction into the arguments bundle under the key transactionInfo. Both classes
 * have private constructors, so instances come only from the companion factory.
 */
package ru.cyrodor.employee.ui.card.history.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.card.dto.CardTransaction

class CardHistoryFragmentDirections private constructor() {
  private data class ToTransactionDetails(
    val transactionInfo: CardTransaction
  ) : NavDirections {
    override val actionId: Int = R.id.toTransactionDetails

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs at runtime on the class, not on the instance. Parcelable is preferred
        // over Serializable, and if the class implements neither, reading arguments throws.
        if (Parcelable::class.java.isAssignableFrom(CardTransaction::class.java)) {
          result.putParcelable("transactionInfo", this.transactionInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CardTransaction::class.java)) {
          result.putSerializable("transactionInfo", this.transactionInfo as Serializable)
        } else {
          throw UnsupportedOperationException(CardTransaction::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toTransactionDetails(transactionInfo: CardTransaction): NavDirections =
        ToTransactionDetails(transactionInfo)
  }
}
