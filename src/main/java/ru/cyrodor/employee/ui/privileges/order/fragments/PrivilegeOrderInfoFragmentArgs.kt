/*
 * Holds the arguments of the order info screen and converts them in both directions, between this
 * class and either a Bundle or a SavedStateHandle. The writers and the readers use the same keys,
 * "guid" and "navButton", so renaming a key on one side breaks the other. guid is required and
 * must not be null. navButton may be absent, in which case it becomes BACK, but an explicit null
 * value is rejected.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.employee.ui.sharedOrders.model.DocumentNavigationButton

data class PrivilegeOrderInfoFragmentArgs(
  val guid: String,
  val navButton: DocumentNavigationButton = DocumentNavigationButton.BACK
) : NavArgs {
  /**
   * Round trip example: PrivilegeOrderInfoFragmentArgs("7").toBundle() produces guid="7" and
   * navButton=BACK, and fromBundle turns that Bundle back into an equal instance.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("guid", this.guid)
    if (Parcelable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
      result.putParcelable("navButton", this.navButton as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
      result.putSerializable("navButton", this.navButton as Serializable)
    }
    return result
  }

  /**
   * Follows the same branching as toBundle, but stores the values in a SavedStateHandle, for
   * example for a ViewModel under test.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("guid", this.guid)
    if (Parcelable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
      result.set("navButton", this.navButton as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
      result.set("navButton", this.navButton as Serializable)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PrivilegeOrderInfoFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal the button when it is stored as a
      // Parcelable class from this app.
      bundle.setClassLoader(PrivilegeOrderInfoFragmentArgs::class.java.classLoader)
      val __guid : String?
      if (bundle.containsKey("guid")) {
        __guid = bundle.getString("guid")
        if (__guid == null) {
          throw IllegalArgumentException("Argument \"guid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"guid\" is missing and does not have an android:defaultValue")
      }
      val __navButton : DocumentNavigationButton?
      if (bundle.containsKey("navButton")) {
        // This check only decides whether reading the value is supported; the value is then
        // fetched with get and cast, so a stored value of some other non-null type throws
        // ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(DocumentNavigationButton::class.java) ||
            Serializable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
          __navButton = bundle.get("navButton") as DocumentNavigationButton?
          if (__navButton == null) {
            throw IllegalArgumentException("Argument \"navButton\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(DocumentNavigationButton::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // An absent key falls back to the default, so a Bundle holding only guid="7" gives
        // navButton=BACK.
        __navButton = DocumentNavigationButton.BACK
      }
      return PrivilegeOrderInfoFragmentArgs(__guid, __navButton)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PrivilegeOrderInfoFragmentArgs {
      // Applies the same rules as fromBundle, but without the class loader step, since the values
      // are read straight from the handle.
      val __guid : String?
      if (savedStateHandle.contains("guid")) {
        __guid = savedStateHandle["guid"]
        if (__guid == null) {
          throw IllegalArgumentException("Argument \"guid\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"guid\" is missing and does not have an android:defaultValue")
      }
      val __navButton : DocumentNavigationButton?
      if (savedStateHandle.contains("navButton")) {
        if (Parcelable::class.java.isAssignableFrom(DocumentNavigationButton::class.java) ||
            Serializable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
          __navButton = savedStateHandle["navButton"]
          if (__navButton == null) {
            throw IllegalArgumentException("Argument \"navButton\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(DocumentNavigationButton::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __navButton = DocumentNavigationButton.BACK
      }
      return PrivilegeOrderInfoFragmentArgs(__guid, __navButton)
    }
  }
}
