/*
 * Builds the navigation actions that lead away from the privilege list. One action goes to the
 * details screen and carries a PrivilegeModel plus the PrivilegeButtonEnum that was clicked. The
 * other is the global action to the order screen, which is delegated to
 * PrivilegesFlowNavGrafDirections. With a private constructor and a private data class, callers
 * can only get NavDirections through the companion functions.
 */
package ru.cyrodor.employee.ui.privileges.list.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.PrivilegesFlowNavGrafDirections
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeButtonEnum
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeModel

class PrivilegeListFragmentDirections private constructor() {
  private data class ToPrivilegesDetailsFragment(
    val privilege: PrivilegeModel,
    val buttonClicked: PrivilegeButtonEnum
  ) : NavDirections {
    override val actionId: Int = R.id.to_privilegesDetailsFragment

    /**
     * The getter runs again on every access, so each read builds a fresh Bundle with the keys
     * "privilege" and "buttonClicked".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // PrivilegeModel implements Parcelable, so this branch is taken and the value is written
        // by its own writeToParcel.
        if (Parcelable::class.java.isAssignableFrom(PrivilegeModel::class.java)) {
          result.putParcelable("privilege", this.privilege as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PrivilegeModel::class.java)) {
          result.putSerializable("privilege", this.privilege as Serializable)
        } else {
          throw UnsupportedOperationException(PrivilegeModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // PrivilegeButtonEnum does not implement Parcelable, but every enum is Serializable, so
        // the putSerializable branch is the one that runs.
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
  }

  companion object {
    fun toPrivilegesDetailsFragment(privilege: PrivilegeModel,
        buttonClicked: PrivilegeButtonEnum): NavDirections =
        ToPrivilegesDetailsFragment(privilege, buttonClicked)

    /**
     * benefitTypeId defaults to null, and a null is passed unchanged to the graph-level action.
     */
    fun actionGlobalPrivilegeOrderFragment(benefitTypeId: String? = null): NavDirections =
        PrivilegesFlowNavGrafDirections.actionGlobalPrivilegeOrderFragment(benefitTypeId)
  }
}
