package ru.cyrodor.employee.data.phonebook.models

import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookEmployee
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookPhone

/**
 * Holds one employee with its phone list; both fields can be reassigned.
 */
data class EmployeeWithPhone(
    var employee: PhonebookEmployee,
    var phones: List<PhonebookPhone>
)
