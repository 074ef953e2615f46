/*
 * Builds navigation actions from the call-code screen. The local to_sms action carries an
 * AuthUser, and the other factories forward to global actions of the login graph. The user goes
 * under the key "user" and is stored as Parcelable first, then Serializable, in the same way
 * LoginCallCodeFragmentArgs.toBundle does it. The private constructor leaves only the companion
 * factories usable.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.LoginNavGraphDirections
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.auth.dto.AuthUser

class LoginCallCodeFragmentDirections private constructor() {
  /**
   * Being a data class, two ToSms instances with equal users compare equal and have the same hash.
   */
  private data class ToSms(
    val user: AuthUser
  ) : NavDirections {
    override val actionId: Int = R.id.to_sms

    /**
     * A getter rather than a stored field, so every read builds a new Bundle from the current user
     * and repeats the type check.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AuthUser::class.java)) {
          result.putParcelable("user", this.user as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthUser::class.java)) {
          result.putSerializable("user", this.user as Serializable)
        } else {
          // Thrown only when the arguments are read, not when toSms creates the direction.
          throw UnsupportedOperationException(AuthUser::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Returns the private ToSms typed as NavDirections, so callers cannot depend on its fields.
     */
    fun toSms(user: AuthUser): NavDirections = ToSms(user)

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
