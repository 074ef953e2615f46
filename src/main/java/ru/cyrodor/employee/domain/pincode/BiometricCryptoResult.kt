/*
 * An optional crypto object plus an invalidation flag; isValid needs an object and no
 * invalidation.
 */
package ru.cyrodor.employee.domain.pincode

import androidx.biometric.BiometricPrompt

class BiometricCryptoResult(
    val cryptoObject: BiometricPrompt.CryptoObject?,
    val isInvalidated: Boolean
) {
    val isValid get() = cryptoObject != null && !isInvalidated
}
