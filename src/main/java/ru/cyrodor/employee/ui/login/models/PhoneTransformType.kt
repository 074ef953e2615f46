/*
 * Classifies a phone number by a length check only. validate returns InvalidLength when
 * AuthPhoneNumUtils.isValidLength rejects the number, otherwise NotChanged. The string itself is
 * never altered.
 */
package ru.cyrodor.employee.ui.login.models

import ru.cyrodor.employee.ui.login.utils.AuthPhoneNumUtils

sealed class PhoneTransformType {

  object NotChanged : PhoneTransformType()

  object InvalidLength : PhoneTransformType()

  companion object {

    fun validate(phoneNumber: String): PhoneTransformType = when {
      !AuthPhoneNumUtils.isValidLength(phoneNumber) -> InvalidLength
      else                                          -> NotChanged
    }
  }
}
