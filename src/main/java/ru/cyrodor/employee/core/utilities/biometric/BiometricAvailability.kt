/*
 * The result of a biometric check. NONE_ENROLLED means the hardware is present but not yet usable.
 */
package ru.cyrodor.employee.core.utilities.biometric

enum class BiometricAvailability {
    AVAILABLE, NONE_ENROLLED, UNAVAILABLE;

    val isAvailable get() = this == AVAILABLE

    val isAvailableOnDevice get() = this == AVAILABLE || this == NONE_ENROLLED
}
