/*
 * Builds the navigation requests that lead away from the privileges screen. Each companion factory
 * wraps its arguments in a private data class. That class's actionId names a navigation action,
 * and its arguments getter packs the values into a new Bundle under fixed keys. Callers only
 * receive the NavDirections interface, and the global order action is handed off to
 * PrivilegesFlowNavGrafDirections. An unsupported argument type throws only when the arguments are
 * read, not when the direction is created.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.PrivilegesFlowNavGrafDirections
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.privileges.dto.PrivilegeGroup
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeButtonEnum
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeModel

/**
 * The private constructor leaves the companion factories as the only way in.
 */
class PrivilegesFragmentDirections private constructor() {
  /**
   * As a data class, two directions built with equal groups compare equal.
   */
  private data class ToPrivilegeInfoFragment(
    public val group: PrivilegeGroup
  ) : NavDirections {
    public override val actionId: Int = R.id.to_privilegeInfoFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The check runs on the declared class, not the runtime object, so Parcelable wins if
        // PrivilegeGroup implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(PrivilegeGroup::class.java)) {
          result.putParcelable("group", this.group as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PrivilegeGroup::class.java)) {
          result.putSerializable("group", this.group as Serializable)
        } else {
          throw UnsupportedOperationException(PrivilegeGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ToPrivilegesDetailsFragment(
    public val privilege: PrivilegeModel,
    public val buttonClicked: PrivilegeButtonEnum
  ) : NavDirections {
    public override val actionId: Int = R.id.to_privilegesDetailsFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PrivilegeModel::class.java)) {
          result.putParcelable("privilege", this.privilege as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PrivilegeModel::class.java)) {
          result.putSerializable("privilege", this.privilege as Serializable)
        } else {
          throw UnsupportedOperationException(PrivilegeModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Each argument is checked and stored on its own. If this second check fails, the
        // exception drops the half-filled Bundle, which already holds privilege.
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

  private data class ToPrivilegeOrderFragment(
    public val benefitTypeId: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.to_privilegeOrderFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // A null id is stored as a null string. The key is snake_case, unlike the property name,
        // so the receiving screen must read benefit_type_id.
        result.putString("benefit_type_id", this.benefitTypeId)
        return result
      }
  }

  public companion object {
    public fun toPrivilegeInfoFragment(group: PrivilegeGroup): NavDirections =
        ToPrivilegeInfoFragment(group)

    public fun toPrivilegesDetailsFragment(privilege: PrivilegeModel, buttonClicked:
        PrivilegeButtonEnum): NavDirections = ToPrivilegesDetailsFragment(privilege, buttonClicked)

    /**
     * Leaving out the id builds a direction whose Bundle holds null under benefit_type_id.
     */
    public fun toPrivilegeOrderFragment(benefitTypeId: String? = null): NavDirections =
        ToPrivilegeOrderFragment(benefitTypeId)

    /**
     * This direction carries no arguments, so its Bundle is empty.
     */
    public fun toOrderHistory(): NavDirections = ActionOnlyNavDirections(R.id.to_orderHistory)

    public fun actionGlobalPrivilegeOrderFragment(benefitTypeId: String? = null): NavDirections =
        PrivilegesFlowNavGrafDirections.actionGlobalPrivilegeOrderFragment(benefitTypeId)
  }
}
