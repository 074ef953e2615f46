/*
 * Provides the argument-free navigation action used after a valid code; the private constructor
 * leaves only the companion factory.
 */
package ru.cyrodor.employee.ui.profile.personalData.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.employee.R

class PersonalDataAccessFragmentDirections private constructor() {
  companion object {
    fun toPersonalDataFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_personalDataFragment)
  }
}
