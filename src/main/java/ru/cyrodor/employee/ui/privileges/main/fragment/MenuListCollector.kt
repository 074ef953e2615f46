/*
 * Submits each emitted menu list through a lambda that setUpMenuAdapter receives along with the
 * adapter.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import kotlinx.coroutines.flow.FlowCollector

class MenuListCollector(
    private val fragment : PrivilegesFragment
) : FlowCollector<List<MenuListItem>> {
    override suspend fun emit(value: List<MenuListItem>) {
        fragment.setUpMenuAdapter { adapter -> adapter.submitList(value) }
    }
}
