/*
 * Declares the phonebook data contract. It offers a suspend sync keyed by an update marker,
 * observable Flow queries for departments and employees, one-shot suspend lookups and counts, a
 * favourite toggle, and a caller lookup by phone number.
 */
package ru.cyrodor.employee.domain.phonebook.repository

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookDepartment
import ru.cyrodor.employee.data.phonebook.models.DepartmentNameWithId
import ru.cyrodor.employee.data.phonebook.models.EmployeeMinimal
import ru.cyrodor.employee.data.phonebook.models.EmployeeWithPhone
import ru.cyrodor.employee.data.phonebook.models.PhonebookSyncResult
import ru.cyrodor.employee.ui.phonebook.callerId.model.CallerIdInfo

interface PhonebookRepository {
    /**
     * A null lastUpdate asks for the whole phonebook.
     */
    suspend fun syncData(lastUpdate: String?): PhonebookSyncResult

    fun getRootDepartment(): Flow<List<PhonebookDepartment>>

    suspend fun getDepartmentNames(departmentId: Long): List<DepartmentNameWithId>

    fun getDepartmentById(id: Long): Flow<PhonebookDepartment?>

    /**
     * The department is nullable, so callers may ask for descendants without a starting
     * department.
     */
    fun getDepartmentDescendants(department: PhonebookDepartment?): Flow<List<PhonebookDepartment>>

    /**
     * The search defaults to null, and the use case repeats that same default.
     */
    fun getEmployeesByDepartmentIds(
        department: PhonebookDepartment?,
        searchFavorite: Boolean,
        search: String? = null
    ): Flow<List<EmployeeMinimal>>

    suspend fun updateFavorite(id: Long, isFavorite: Boolean)

    fun getEmployeeById(id: Long): Flow<EmployeeWithPhone?>

    suspend fun getEmployeeCount(departmentIds: List<Long>): Int

    /**
     * The result is nullable, so callers must handle a number that yields no CallerIdInfo.
     */
    suspend fun findEmployeesByPhone(phoneNum: String): CallerIdInfo?
}
