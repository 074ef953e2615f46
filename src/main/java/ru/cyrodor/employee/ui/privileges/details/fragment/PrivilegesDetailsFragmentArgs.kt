/*
 * Holds the two navigation arguments of the privilege details screen. It converts them to and from
 * a Bundle or a SavedStateHandle under the keys "privilege" and "buttonClicked". The writers
 * choose Parcelable or Serializable storage from each argument's declared class. The readers
 * require both keys with non-null values, or they throw IllegalArgumentException. Writers and
 * readers use the same keys, so each reader accepts what its matching writer produced.
 */
package ru.cyrodor.employee.ui.privileges.details.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeButtonEnum
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeModel

data class PrivilegesDetailsFragmentArgs(
  val privilege: PrivilegeModel,
  val buttonClicked: PrivilegeButtonEnum
) : NavArgs {
  /**
   * The isAssignableFrom checks test the declared class, not the runtime value, so in a given
   * build each argument always takes the same branch. Parcelable wins when a type implements both
   * interfaces.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(PrivilegeModel::class.java)) {
      result.putParcelable("privilege", this.privilege as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PrivilegeModel::class.java)) {
      result.putSerializable("privilege", this.privilege as Serializable)
    } else {
      // Reached only when the type implements neither interface. The partly filled Bundle is
      // discarded, and no result is returned.
      throw UnsupportedOperationException(PrivilegeModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(PrivilegeButtonEnum::class.java)) {
      result.putParcelable("buttonClicked", this.buttonClicked as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PrivilegeButtonEnum::class.java)) {
      result.putSerializable("buttonClicked", this.buttonClicked as Serializable)
    } else {
      throw UnsupportedOperationException(PrivilegeButtonEnum::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle key for key, but puts the values into a new SavedStateHandle. The branch
   * order and the exceptions are the same.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(PrivilegeModel::class.java)) {
      result.set("privilege", this.privilege as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PrivilegeModel::class.java)) {
      result.set("privilege", this.privilege as Serializable)
    } else {
      throw UnsupportedOperationException(PrivilegeModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(PrivilegeButtonEnum::class.java)) {
      result.set("buttonClicked", this.buttonClicked as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PrivilegeButtonEnum::class.java)) {
      result.set("buttonClicked", this.buttonClicked as Serializable)
    } else {
      throw UnsupportedOperationException(PrivilegeButtonEnum::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PrivilegesDetailsFragmentArgs {
      // Set before any read so that app classes stored as Parcelable or Serializable can be
      // resolved when the Bundle unparcels its values. Without it, unmarshalling a custom class
      // can fail.
      bundle.classLoader = PrivilegesDetailsFragmentArgs::class.java.classLoader
      val __privilege : PrivilegeModel?
      if (bundle.containsKey("privilege")) {
        // On read, either interface is enough, because get returns the restored object. The cast
        // then checks the type, so a value of some other type under this key throws
        // ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(PrivilegeModel::class.java) ||
            Serializable::class.java.isAssignableFrom(PrivilegeModel::class.java)) {
          __privilege = bundle.get("privilege") as PrivilegeModel?
        } else {
          throw UnsupportedOperationException(PrivilegeModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key present with a null value is rejected separately from a missing key, and the two
        // messages tell the cases apart.
        if (__privilege == null) {
          throw IllegalArgumentException("Argument \"privilege\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"privilege\" is missing and does not have an android:defaultValue")
      }
      // Read only after the first argument has passed. If both arguments are bad, only the error
      // for "privilege" is reported.
      val __buttonClicked : PrivilegeButtonEnum?
      if (bundle.containsKey("buttonClicked")) {
        if (Parcelable::class.java.isAssignableFrom(PrivilegeButtonEnum::class.java) ||
            Serializable::class.java.isAssignableFrom(PrivilegeButtonEnum::class.java)) {
          __buttonClicked = bundle.get("buttonClicked") as PrivilegeButtonEnum?
        } else {
          throw UnsupportedOperationException(PrivilegeButtonEnum::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__buttonClicked == null) {
          throw IllegalArgumentException("Argument \"buttonClicked\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"buttonClicked\" is missing and does not have an android:defaultValue")
      }
      // Both locals are smart-cast to non-null here, since every null path above throws.
      return PrivilegesDetailsFragmentArgs(__privilege, __buttonClicked)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PrivilegesDetailsFragmentArgs {
      val __privilege : PrivilegeModel?
      if (savedStateHandle.contains("privilege")) {
        if (Parcelable::class.java.isAssignableFrom(PrivilegeModel::class.java) ||
            Serializable::class.java.isAssignableFrom(PrivilegeModel::class.java)) {
          // A stored value of the wrong type fails this cast with ClassCastException, before the
          // null check runs.
          __privilege = savedStateHandle.get("privilege") as PrivilegeModel?
        } else {
          throw UnsupportedOperationException(PrivilegeModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__privilege == null) {
          throw IllegalArgumentException("Argument \"privilege\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"privilege\" is missing and does not have an android:defaultValue")
      }
      val __buttonClicked : PrivilegeButtonEnum?
      if (savedStateHandle.contains("buttonClicked")) {
        if (Parcelable::class.java.isAssignableFrom(PrivilegeButtonEnum::class.java) ||
            Serializable::class.java.isAssignableFrom(PrivilegeButtonEnum::class.java)) {
          __buttonClicked = savedStateHandle.get("buttonClicked") as PrivilegeButtonEnum?
        } else {
          throw UnsupportedOperationException(PrivilegeButtonEnum::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__buttonClicked == null) {
          throw IllegalArgumentException("Argument \"buttonClicked\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"buttonClicked\" is missing and does not have an android:defaultValue")
      }
      // The handle is only read, never changed, so it can be passed in again or shared.
      return PrivilegesDetailsFragmentArgs(__privilege, __buttonClicked)
    }
  }
}
