/*
 * One constant per API area, used as the key for mock switching.
 */
package ru.cyrodor.employee.di

enum class ApiModuleType {
    Auth,
    Beginner,
    Card,
    CertOrder,
    Events,
    Feedback,
    Payslip,
    Phonebook,
    Privileges,
    Profile,
    Vacation,
    SigningDocs
}
