/*
 * Pairs a required-update flag with an optional message text.
 */
package ru.cyrodor.employee.core.appUpdateChecker.model

data class UpdateRequiredData(
    val isUpdateRequired: Boolean,
    val message: String?
)
