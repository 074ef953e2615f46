/*
 * Adapts the manager's opening of the restricted access screen into a no-argument callback.
 */
package ru.cyrodor.employee.core.notification.home

class RestrictedAccessOpenAction(
    private val manager: HomeNotificationsManagerImpl,
) : Function0<Unit> {
    override fun invoke() {
        manager.openRestrictedAccessScreen()
    }
}
