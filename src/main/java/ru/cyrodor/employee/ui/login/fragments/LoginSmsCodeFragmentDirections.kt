/*
 * Lists the navigation actions available from the SMS code screen. There is one local action to
 * the call screen that carries the user, and the login graph's global actions are passed through
 * unchanged.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.LoginNavGraphDirections
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.auth.dto.AuthUser

class LoginSmsCodeFragmentDirections private constructor() {
  /**
   * Private, so callers build it only through smsToCall and see it only as NavDirections.
   */
  private data class SmsToCall(
    val user: AuthUser
  ) : NavDirections {
    override val actionId: Int = R.id.sms_to_call

    override val arguments: Bundle
      get() {
        // The Bundle is rebuilt on every read of arguments. The user goes under "user", stored as
        // Parcelable if possible and as Serializable otherwise.
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AuthUser::class.java)) {
          result.putParcelable("user", this.user as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthUser::class.java)) {
          result.putSerializable("user", this.user as Serializable)
        } else {
          throw UnsupportedOperationException(AuthUser::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun smsToCall(user: AuthUser): NavDirections = SmsToCall(user)

    /**
     * Each of these returns the LoginNavGraphDirections action as it is.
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
