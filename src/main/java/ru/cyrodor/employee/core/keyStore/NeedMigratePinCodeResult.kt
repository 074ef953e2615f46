/*
 * Result of the pin check: migrate a stored code, request a new one, or do nothing.
 */
package ru.cyrodor.employee.core.keyStore

sealed class NeedMigratePinCodeResult {
    data class MigratePinCode(val code: String) : NeedMigratePinCodeResult()
    data object RequestCodeSetup : NeedMigratePinCodeResult()
    data object NoAction : NeedMigratePinCodeResult()
}
