/*
 * Exposes one nullable Int revision that implementers must let callers both read and write.
 */
package ru.cyrodor.employee.core.appUpdateChecker.interfaces

interface AppUpdateCheckerStorable {
    var appUpdateRevision: Int?
}
