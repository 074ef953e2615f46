/*
 * Builds the NavDirections objects used to leave the employee login screen. Three actions (SMS
 * login, call login and registration) pack an AuthUser into a Bundle under the key "user". The
 * other actions carry no arguments. They either wrap a bare action id in ActionOnlyNavDirections
 * or pass the call on to LoginNavGraphDirections for graph-wide actions. The constructor is
 * private, so every instance is obtained through the companion functions.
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

/**
 * Never instantiated; only the companion object is used.
 */
class LoginEmployeeFragmentDirections private constructor() {
  /**
   * As a data class, equality and hashing depend only on user, because actionId is declared in the
   * body rather than the constructor.
   */
  private data class ToSmsLogin(
    public val user: AuthUser
  ) : NavDirections {
    public override val actionId: Int = R.id.to_sms_login

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        // A new Bundle is built each time arguments is read, so callers cannot share or mutate a
        // cached one.
        val result = Bundle()
        // The check is made against the AuthUser class, not this instance, and Parcelable wins if
        // both interfaces apply. If neither applies, the exception is thrown when arguments is
        // read during navigation, not when toSmsLogin is called.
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

  /**
   * Same argument packing as ToSmsLogin, but it targets the to_call_login action.
   */
  private data class ToCallLogin(
    public val user: AuthUser
  ) : NavDirections {
    public override val actionId: Int = R.id.to_call_login

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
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

  /**
   * Same argument packing as ToSmsLogin, but it targets the to_registration action.
   */
  private data class ToRegistration(
    public val user: AuthUser
  ) : NavDirections {
    public override val actionId: Int = R.id.to_registration

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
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

  public companion object {
    /**
     * Applicant navigation carries no user, unlike the three login-flow actions below.
     */
    public fun toApplicant(): NavDirections = ActionOnlyNavDirections(R.id.to_applicant)

    public fun toSmsLogin(user: AuthUser): NavDirections = ToSmsLogin(user)

    public fun toCallLogin(user: AuthUser): NavDirections = ToCallLogin(user)

    public fun toRegistration(user: AuthUser): NavDirections = ToRegistration(user)

    /**
     * These graph-wide actions pass through unchanged, so their action ids and arguments are
     * whatever LoginNavGraphDirections produces.
     */
    public fun toPinCodeForgotInProfileFragment(): NavDirections =
        LoginNavGraphDirections.toPinCodeForgotInProfileFragment()

    public fun toSuccessFragment(): NavDirections = LoginNavGraphDirections.toSuccessFragment()

    public fun toSetNewPincode(): NavDirections = LoginNavGraphDirections.toSetNewPincode()

    public fun toPinCodeCheck(): NavDirections = LoginNavGraphDirections.toPinCodeCheck()

    public fun globalToRepeatLogin(): NavDirections = LoginNavGraphDirections.globalToRepeatLogin()

    public fun globalToEmployeeLogin(): NavDirections =
        LoginNavGraphDirections.globalToEmployeeLogin()

    public fun actionGlobalChangePinCodeGrarph(): NavDirections =
        LoginNavGraphDirections.actionGlobalChangePinCodeGrarph()
  }
}
