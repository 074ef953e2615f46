/*
 * Holds one required OrderType under the key "type" and moves it both ways between this data class
 * and a Bundle or SavedStateHandle. toBundle and toSavedStateHandle write the value, choosing
 * Parcelable or Serializable storage by a runtime check of which interface OrderType implements.
 * fromBundle and fromSavedStateHandle read it back and throw IllegalArgumentException when the key
 * is absent or holds null. Both directions use the same key and the same branch order, so a value
 * written by one side is read back by the other.
 */
package ru.cyrodor.employee.ui.documents.main.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.employee.data.documents.dto.OrderType

data class DocumentLoadingContainerFragmentArgs(
  val type: OrderType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the class, not on the value, so every call takes the same branch.
    // Parcelable is tested first, so a type implementing both is stored as Parcelable. If
    // OrderType is an enum, it is Serializable through java.lang.Enum and takes the second branch.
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

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(OrderType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(OrderType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DocumentLoadingContainerFragmentArgs {
      // Setting this class loader before reading lets the Bundle rebuild a parcelled OrderType
      // from the app's own classes.
      bundle.classLoader = DocumentLoadingContainerFragmentArgs::class.java.classLoader
      val __type : OrderType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(OrderType::class.java) ||
            Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
          // The cast lets null through to the check below, but a value of another type under
          // "type" fails here with ClassCastException.
          __type = bundle.get("type") as OrderType?
        } else {
          throw UnsupportedOperationException(OrderType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected here, separately from the missing-key
        // case below, so callers can tell the two failures apart by their messages.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return DocumentLoadingContainerFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DocumentLoadingContainerFragmentArgs {
      // The SavedStateHandle path mirrors fromBundle but sets no class loader, because it reads
      // the stored object directly.
      val __type : OrderType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(OrderType::class.java) ||
            Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
          __type = savedStateHandle.get<OrderType?>("type")
        } else {
          throw UnsupportedOperationException(OrderType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return DocumentLoadingContainerFragmentArgs(__type)
    }
  }
}
