/*
 * Room fills the embedded employee, then the list of phones whose employee-ID column matches its
 * ID; the list is empty when there are none.
 */
package ru.cyrodor.employee.data.phonebook.models

import androidx.room.Embedded
import androidx.room.Relation
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookEmployee
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookPhone

data class EmployeeWithPhone(
    @Embedded var employee: PhonebookEmployee,
    @Relation(
        parentColumn = PhonebookEmployee.Column.ID,
        entityColumn = PhonebookPhone.Column.EMPLOYEE_ID
    )
    var phones: List<PhonebookPhone>
)
