/*
 * Applies each emitted Boolean to the no-middle-name chip and the middle name field.
 */
package ru.cyrodor.employee.ui.login.fragments

import kotlinx.coroutines.flow.FlowCollector

private class MiddleNameToggleCollector(private val fragment: LoginEmployeeFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.noMiddleNameChip.isChecked = value
        // A checked chip disables the field, and an unchecked chip enables it.
        fragment.binding.middleName.isEnabled = !value
    }
}
