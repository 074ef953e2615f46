/*
 * A UI effect carrying the CryptoObject for a biometric prompt; compared by identity, not value.
 */
package ru.cyrodor.employee.ui.pincode.viewModels

import androidx.biometric.BiometricPrompt

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

class ShowBiometricAuthPrompt(val cryptoObj: BiometricPrompt.CryptoObject): UiEffect
