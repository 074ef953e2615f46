/*
 * Lists the navigation actions available from the profile screen. Each factory wraps a navigation
 * action id in an ActionOnlyNavDirections that carries no arguments.
 */
package ru.cyrodor.employee.ui.profile.main.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.cyrodor.employee.R

/**
 * The private constructor blocks instances, so the factories are reached only through the
 * companion, for example ProfileFragmentDirections.toDebugFragment().
 */
class ProfileFragmentDirections private constructor() {
  companion object {
    fun toProfileOrganizationList(): NavDirections =
        ActionOnlyNavDirections(R.id.to_profileOrganizationList)

    fun toProfileRequestPermissionsDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_profileRequestPermissionsDialogFragment)

    fun toPersonalDataAccessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_personalDataAccessFragment)

    fun toPersonalDataFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_personalDataFragment)

    fun toDebugFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_debugFragment)

    fun toAddBiometricAuthFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_addBiometricAuthFragment)
  }
}
