/*
 * Payload-free UiEffect singleton; data object supplies equality and toString.
 */
package ru.cyrodor.employee.ui.pincode.viewModels

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

data object BiometricCredentialsInvalid : UiEffect
