/*
 * Builds Navigation component NavDirections for leaving the repeat-login screen. These include a
 * plain action to the employee screen, two actions that carry an AuthUser under the "user" key to
 * call or SMS login, and global actions passed through from LoginNavGraphDirections. Callers can
 * get directions only through the companion functions, because the class constructor and both
 * argument-carrying classes are private. The result is meant to be handed to a NavController.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.LoginNavGraphDirections
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.auth.dto.AuthUser

class RepeatLoginFragmentDirections private constructor() {

  private data class ToCallLogin(val user: AuthUser) : NavDirections {
    override val actionId: Int = R.id.to_call_login

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs each time arguments is read. Parcelable is tested first, so a type
        // implementing both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(AuthUser::class.java)) {
          result.putParcelable("user", this.user as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthUser::class.java)) {
          result.putSerializable("user", this.user as Serializable)
        } else {
          // Thrown only when arguments is read, not when the direction is created, if AuthUser
          // implements neither interface.
          throw UnsupportedOperationException(
            AuthUser::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Mirrors ToCallLogin except for the action id, so any change to the "user" key or the storage
   * rules must be made in both.
   */
  private data class ToSmsLogin(val user: AuthUser) : NavDirections {
    override val actionId: Int = R.id.to_sms_login

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AuthUser::class.java)) {
          result.putParcelable("user", this.user as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthUser::class.java)) {
          result.putSerializable("user", this.user as Serializable)
        } else {
          throw UnsupportedOperationException(
            AuthUser::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {

    /**
     * Carries no arguments, so the destination receives an empty Bundle.
     */
    fun toEmployee(): NavDirections = ActionOnlyNavDirections(R.id.to_employee)

    fun toCallLogin(user: AuthUser): NavDirections = ToCallLogin(user)

    fun toSmsLogin(user: AuthUser): NavDirections = ToSmsLogin(user)

    /**
     * These functions delegate to LoginNavGraphDirections and return exactly what that class
     * builds.
     */
    fun toPinCodeForgotInProfileFragment(): NavDirections =
      LoginNavGraphDirections.toPinCodeForgotInProfileFragment()

    fun toSuccessFragment(): NavDirections = LoginNavGraphDirections.toSuccessFragment()

    fun toSetNewPincode(): NavDirections = LoginNavGraphDirections.toSetNewPincode()

    fun toPinCodeCheck(): NavDirections = LoginNavGraphDirections.toPinCodeCheck()

    fun globalToRepeatLogin(): NavDirections = LoginNavGraphDirections.globalToRepeatLogin()

    fun globalToEmployeeLogin(): NavDirections = LoginNavGraphDirections.globalToEmployeeLogin()

    fun actionGlobalChangePinCodeGrarph(): NavDirections =
      LoginNavGraphDirections.actionGlobalChangePinCodeGrarph()
  }
}
