/*
 * Callback that LogoutEventCollector invokes on each forced logout.
 */
package ru.cyrodor.employee.domain.auth.usecase

interface LogoutListener {
    fun doOnLogout(isPartial: Boolean)
}
