/*
 * Callback object that forwards to the manager's goToAppUpdate.
 */
package ru.cyrodor.employee.core.notification.home

internal class GoToAppUpdateAction(
    private val receiver: HomeNotificationsManagerImpl,
) : () -> Unit {

    override fun invoke() {
        receiver.goToAppUpdate()
    }
}
