/*
 * Room fills this id-and-name pair from result columns named by PhonebookDepartment's column
 * constants.
 */
package ru.cyrodor.employee.data.phonebook.models

import androidx.room.ColumnInfo
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookDepartment

data class DepartmentNameWithId(
    @ColumnInfo(name = PhonebookDepartment.Column.ID) val id: Long,
    @ColumnInfo(name = PhonebookDepartment.Column.DEPARTMENT_NAME) val name: String,
)
