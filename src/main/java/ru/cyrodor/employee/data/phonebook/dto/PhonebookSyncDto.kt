/*
 * Holds one phonebook sync payload: changed departments and employees, the ids of deleted ones,
 * and a data key. isUpdateNeeded is true when any of the four lists has entries. For example, a
 * payload where only deletedEmployees is non-empty still returns true.
 */
package ru.cyrodor.employee.data.phonebook.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
data class PhonebookSyncDto(
		@Json(name = "departments")
		val departments: List<PhonebookDepartmentDto>,
		@Json(name = "employees")
		val employees: List<PhonebookEmployeeDto>,
		@Json(name = "deleted_departments")
		val deletedDepartments: List<PhonebookDeletedDto>,
		@Json(name = "deleted_employees")
		val deletedEmployees: List<PhonebookDeletedDto>,
		@Json(name = "data_key")
		val syncDataKey: String
) {
	fun isUpdateNeeded() = (departments.isNotEmpty()
			|| employees.isNotEmpty()
			|| deletedDepartments.isNotEmpty()
			|| deletedEmployees.isNotEmpty())
}
