/*
 * Pairs a privilege model with a search query; equality compares both fields.
 */
package ru.cyrodor.employee.ui.privileges.list.models

data class PrivilegeSearchModel(
    val data: PrivilegeModel,
    val searchQuery: String = ""
)
