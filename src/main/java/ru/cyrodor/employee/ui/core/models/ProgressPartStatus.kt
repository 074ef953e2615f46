/*
 * Display state of one progress timeline step.
 */
package ru.cyrodor.employee.ui.core.models

enum class ProgressPartStatus {
    HAPPENED, NOT_HAPPENED, CURRENT, CANCELED
}
