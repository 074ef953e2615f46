/*
 * Carries the one required navigation argument, an OrderType under the key "type", to and from a
 * Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write it, and the companion's
 * fromBundle and fromSavedStateHandle read it back, so a round trip returns an equal object. The
 * storage form is chosen at runtime from OrderType's class: Parcelable is tried first, then
 * Serializable. If OrderType is neither, the methods throw UnsupportedOperationException.
 */
package ru.cyrodor.employee.ui.documents.order.fragments

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import java.io.Serializable

import ru.cyrodor.employee.data.documents.dto.OrderType

data class DocumentOrderFragmentArgs(
  val type: OrderType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that is both is written as a Parcelable; an enum,
    // being Serializable, goes through putSerializable.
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
    fun fromBundle(bundle: Bundle): DocumentOrderFragmentArgs {
      // Sets the class loader before reading, so that a Parcelable value can be unmarshalled with
      // this app's classes.
      bundle.setClassLoader(DocumentOrderFragmentArgs::class.java.classLoader)
      val __type : OrderType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(OrderType::class.java) ||
            Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
          // If the key holds a non-null value of another type, this cast throws
          // ClassCastException.
          __type = bundle.get("type") as OrderType?
          if (__type == null) {
            throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(OrderType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return DocumentOrderFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DocumentOrderFragmentArgs {
      // Makes the same checks as fromBundle, without the class loader step.
      val __type : OrderType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(OrderType::class.java) ||
            Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
          __type = savedStateHandle.get<OrderType?>("type")
          if (__type == null) {
            throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(OrderType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return DocumentOrderFragmentArgs(__type)
    }
  }
}
