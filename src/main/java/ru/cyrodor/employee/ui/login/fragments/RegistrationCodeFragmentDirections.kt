/*
 * Lists the navigation actions available from the registration code screen. There is one local
 * action to the final registration step that carries the user and a code string, and the login
 * graph's global actions are passed through unchanged.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.LoginNavGraphDirections
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.auth.dto.AuthUser

class RegistrationCodeFragmentDirections private constructor() {
  /**
   * Private, so it is built only through toRegistrationFinal and handed out only as NavDirections.
   */
  private data class ToRegistrationFinal(
    val user: AuthUser,
    val code: String
  ) : NavDirections {
    override val actionId: Int = R.id.to_registration_final

    override val arguments: Bundle
      get() {
        // Rebuilt on each read; the keys "user" and "code" are the ones
        // RegistrationFinalFragmentArgs reads.
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AuthUser::class.java)) {
          result.putParcelable("user", this.user as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthUser::class.java)) {
          result.putSerializable("user", this.user as Serializable)
        } else {
          throw UnsupportedOperationException(AuthUser::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The code is stored as a plain string after the user, so an unsupported AuthUser throws
        // before the code is added.
        result.putString("code", this.code)
        return result
      }
  }

  companion object {
    fun toRegistrationFinal(user: AuthUser, code: String): NavDirections =
        ToRegistrationFinal(user, code)

    /**
     * These return the LoginNavGraphDirections actions unchanged.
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
