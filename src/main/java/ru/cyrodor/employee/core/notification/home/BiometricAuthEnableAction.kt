/*
 * Adapts the manager's biometric enable call into a no-argument callback.
 */
package ru.cyrodor.employee.core.notification.home

class BiometricAuthEnableAction(
    private val manager: HomeNotificationsManagerImpl,
) : Function0<Unit> {
    override fun invoke() {
        manager.tryEnableBiometricAuth()
    }
}
