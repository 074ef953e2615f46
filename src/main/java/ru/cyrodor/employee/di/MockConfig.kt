/*
 * Central switch deciding whether each API area is wired to a test repository or to the
 * network-backed one.
 */
package ru.cyrodor.employee.di

object MockConfig {
    private val mockApiConfig = mapOf(
        ApiModuleType.Auth to false,
        ApiModuleType.Beginner to false,
        ApiModuleType.Card to false,
        ApiModuleType.CertOrder to false,
        ApiModuleType.Events to false,
        ApiModuleType.Feedback to false,
        ApiModuleType.Payslip to false,
        ApiModuleType.Phonebook to false,
        ApiModuleType.Privileges to false,
        ApiModuleType.Profile to false,
        ApiModuleType.Vacation to false,
        ApiModuleType.SigningDocs to false
    )

    /**
     * Returns false for any type, so every module currently binds its real implementation.
     */
    fun isModuleMocked(type: ApiModuleType): Boolean {
        return false
    }
}
