package ru.cyrodor.employee.data.phonebook.models

/**
 * Pairs a department's id with its name; equality compares both.
 */
data class DepartmentNameWithId(
    val id: Long,
    val name: String,
)
