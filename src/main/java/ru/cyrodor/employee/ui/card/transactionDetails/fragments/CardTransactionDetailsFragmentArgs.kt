/*
 * Carries the single required transactionInfo argument of the transaction details screen, and
 * converts it to and from a Bundle or a SavedStateHandle under the key "transactionInfo". Each
 * conversion checks by reflection whether CardTransaction is Parcelable, then Serializable, and
 * throws UnsupportedOperationException if it is neither. Reading throws IllegalArgumentException
 * when the key is missing or its value is null, so any instance built by fromBundle or
 * fromSavedStateHandle holds a non-null transaction.
 */
package ru.cyrodor.employee.ui.card.transactionDetails.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.employee.data.card.dto.CardTransaction

data class CardTransactionDetailsFragmentArgs(
	val transactionInfo: CardTransaction,
) : NavArgs {
	/**
	 * Parcelable is checked first, so a type that is both Parcelable and Serializable is always
	 * stored as Parcelable.
	 */
	fun toBundle(): Bundle {
		val result = Bundle()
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

	fun toSavedStateHandle(): SavedStateHandle {
		val result = SavedStateHandle()
		if (Parcelable::class.java.isAssignableFrom(CardTransaction::class.java)) {
			result.set("transactionInfo", this.transactionInfo as Parcelable)
		} else if (Serializable::class.java.isAssignableFrom(CardTransaction::class.java)) {
			result.set("transactionInfo", this.transactionInfo as Serializable)
		} else {
			throw UnsupportedOperationException(CardTransaction::class.java.name +
					" must implement Parcelable or Serializable or must be an Enum.")
		}
		return result
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): CardTransactionDetailsFragmentArgs {
			// The bundle's class loader is set before reading, so a Parcelable value of an app
			// class can be unmarshalled.
			bundle.classLoader = CardTransactionDetailsFragmentArgs::class.java.classLoader
			if (!bundle.containsKey("transactionInfo")) {
				throw IllegalArgumentException("Required argument \"transactionInfo\" is missing and does not have an android:defaultValue")
			}
			if (!Parcelable::class.java.isAssignableFrom(CardTransaction::class.java) &&
					!Serializable::class.java.isAssignableFrom(CardTransaction::class.java)) {
				throw UnsupportedOperationException(CardTransaction::class.java.name +
						" must implement Parcelable or Serializable or must be an Enum.")
			}
			// The cast accepts null, so a stored null is rejected by the check below with a clear
			// message instead of failing in the cast.
			val transactionInfo = bundle.get("transactionInfo") as CardTransaction?
			if (transactionInfo == null) {
				throw IllegalArgumentException("Argument \"transactionInfo\" is marked as non-null but was passed a null value.")
			}
			return CardTransactionDetailsFragmentArgs(transactionInfo)
		}

		@JvmStatic
		fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
				CardTransactionDetailsFragmentArgs {
			if (!savedStateHandle.contains("transactionInfo")) {
				throw IllegalArgumentException("Required argument \"transactionInfo\" is missing and does not have an android:defaultValue")
			}
			if (!Parcelable::class.java.isAssignableFrom(CardTransaction::class.java) &&
					!Serializable::class.java.isAssignableFrom(CardTransaction::class.java)) {
				throw UnsupportedOperationException(CardTransaction::class.java.name +
						" must implement Parcelable or Serializable or must be an Enum.")
			}
			// A key present with a null value passes the contains check but is rejected here, so
			// both missing and null values end in IllegalArgumentException.
			val transactionInfo = savedStateHandle.get<CardTransaction?>("transactionInfo")
			if (transactionInfo == null) {
				throw IllegalArgumentException("Argument \"transactionInfo\" is marked as non-null but was passed a null value")
			}
			return CardTransactionDetailsFragmentArgs(transactionInfo)
		}
	}
}
