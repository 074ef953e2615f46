/*
 * A thin pass-through over PhonebookRepository: each method forwards its arguments unchanged and
 * returns the repository's Flow or suspend result as is. syncData and findEmployeesByPhone are the
 * only repository methods not exposed here.
 */
package ru.cyrodor.employee.domain.phonebook.usecase

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookDepartment
import ru.cyrodor.employee.data.phonebook.models.DepartmentNameWithId
import ru.cyrodor.employee.data.phonebook.models.EmployeeMinimal
import ru.cyrodor.employee.data.phonebook.models.EmployeeWithPhone
import ru.cyrodor.employee.domain.phonebook.repository.PhonebookRepository

class PhonebookUseCase(
    private val repository: PhonebookRepository
) {
    fun getDepartmentDescendants(department: PhonebookDepartment?): Flow<List<PhonebookDepartment>> =
        repository.getDepartmentDescendants(department)

    suspend fun getEmployeeCount(departmentIds: List<Long>): Int =
        repository.getEmployeeCount(departmentIds)

    fun getEmployeeById(id: Long): Flow<EmployeeWithPhone?> =
        repository.getEmployeeById(id)

    /**
     * The name differs from the repository's getDepartmentNames, but the call, the argument and
     * the result are the same.
     */
    suspend fun getParentDepartments(departmentId: Long): List<DepartmentNameWithId> =
        repository.getDepartmentNames(departmentId)

    suspend fun updateFavorite(id: Long, isFavorite: Boolean) =
        repository.updateFavorite(id, isFavorite)

    /**
     * The return type is inferred from the repository, here Flow<PhonebookDepartment?>.
     */
    fun getDepartmentById(id: Long) = repository.getDepartmentById(id)

    fun getEmployeesByDepartmentIds(
        department: PhonebookDepartment?,
        searchFavorite: Boolean,
        search: String? = null
    ): Flow<List<EmployeeMinimal>> = repository.getEmployeesByDepartmentIds(department, searchFavorite, search)

    /**
     * The type is inferred as the repository's Flow<List<PhonebookDepartment>>.
     */
    fun getRootDepartment() = repository.getRootDepartment()
}
