/*
 * Adapts the manager's hiding of the biometric notification into a no-argument callback.
 */
package ru.cyrodor.employee.core.notification.home

class BiometricNotificationHideAction(
    private val manager: HomeNotificationsManagerImpl,
) : Function0<Unit> {
    override fun invoke() {
        manager.hideBiometricNotification()
    }
}
