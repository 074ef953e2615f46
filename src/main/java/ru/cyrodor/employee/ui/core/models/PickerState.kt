/*
 * Picker options plus the chosen one, where null means nothing is picked.
 */
package ru.cyrodor.employee.ui.core.models

data class PickerState<T : PickerButtonItem>(
    val items: List<T>,
    val selected: T?,
)
