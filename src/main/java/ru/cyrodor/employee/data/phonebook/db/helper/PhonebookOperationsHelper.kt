/*
 * Writes a phonebook sync payload into the Room database, either as a full replacement
 * (initialInsert) or as an incremental change (syncUpdate). Each runs its writes in one
 * transaction and returns inserted, updated and deleted counts per entity. Departments form a tree
 * stored as nested-set keys (leftKey, rightKey, level), which updateKeys works out in memory
 * before writing; a department left at level -1 is not reachable from a root and is dropped.
 * Employee and phone rows are written one at a time, each in its own try block. A row that throws
 * is left out of the counts instead of aborting the other rows.
 */
package ru.cyrodor.employee.data.phonebook.db.helper

import androidx.room.withTransaction

import kotlinx.coroutines.flow.firstOrNull

import ru.cyrodor.employee.core.db.UpsertResult
import ru.cyrodor.employee.core.logger.FileLogger
import ru.cyrodor.employee.data.phonebook.db.PhonebookDatabase
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookDepartment
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookEmployee
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookPhone
import ru.cyrodor.employee.data.phonebook.dto.PhonebookSyncDto
import ru.cyrodor.employee.data.phonebook.models.EmployeeMinimal
import ru.cyrodor.employee.data.phonebook.models.SyncResult

class PhonebookOperationsHelper(
    private val db: PhonebookDatabase,
    private val fileLogger: FileLogger,
) {
    private val departmentsDao = db.departmentsDao
    private val employeesDao = db.employeesDao
    private val phonesDao = db.phonesDao

    /**
     * All preparation runs before the transaction starts. This matters for getPreparedEmployees:
     * it reads the current favorites before clearData wipes the employees, so favorite flags carry
     * over into the new rows. Sorting by level writes parents before children. updateKeys throws
     * when the payload has no root department, and that happens before anything is deleted.
     */
    suspend fun initialInsert(dto: PhonebookSyncDto): List<SyncResult> {
        val preparedDepartments = getPreparedInitialDepartments(dto).sortedBy { it.level }
        val preparedEmployees = getPreparedEmployees(dto)
        val phones = getPreparedInitialPhones(dto)

        return db.withTransaction {
            // Because the wipe is inside the transaction, an exception thrown later in this block
            // rolls it back together with the inserts.
            clearData()
            val departmentsInsertResponse = departmentsDao.insertDepartments(preparedDepartments)
            val insertedEmployees = insertInitialEmployees(preparedEmployees)
            val insertedPhones = insertPhones(phones)

            // A returned row id of -1 means that department was not inserted, so it is left out of
            // the count.
            val departmentsInserted = departmentsInsertResponse.count { it != -1L }

            listOf(
                SyncResult(
                    entityName = "departments",
                    inserted = departmentsInserted
                ),
                SyncResult(
                    entityName = "employees",
                    inserted = insertedEmployees
                ),
                SyncResult(
                    entityName = "phones",
                    inserted = insertedPhones
                ),
            )
        }
    }

    /**
     * When the payload reports that nothing changed, nothing is read or written and the result is
     * an empty list.
     */
    suspend fun syncUpdate(dto: PhonebookSyncDto): List<SyncResult> {
        if (!dto.isUpdateNeeded()) return emptyList()
        // As in initialInsert, parents go before their children, so a new child never refers to
        // a parent that is not inserted yet.
        val preparedDepartments = getPreparedSyncDepartments(dto).sortedBy { it.level }
        val deletedDepartmentsIds = dto.deletedDepartments.map { it.id }
        val preparedEmployees = getPreparedEmployees(dto)
        val deletedEmployeeIds = dto.deletedEmployees.map { it.id }
        val phones = getPreparedSyncPhones(dto)

        return db.withTransaction {
            val (departmentsInserted, departmentsUpdated) = departmentsDao.upsertDepartments(
                preparedDepartments
            )
            // The deletion count returned by the DAO goes straight into the result.
            val departmentsDeleted = departmentsDao.deletePagedDepartments(deletedDepartmentsIds)
            val (employeesInserted, employeesUpdated) = upsertSyncEmployees(preparedEmployees)
            val employeesDeleted = employeesDao.deleteEmployees(deletedEmployeeIds)
            // Phones are handled as a full replacement for every employee in the payload: all
            // their rows are deleted here and then inserted again from the DTO. For this reason
            // the phone result always reports 0 updated.
            val phonesDeleted = phonesDao.deleteEmployeePhones(dto.employees.map { it.id })
            val phonesInserted = insertPhones(phones)
            return@withTransaction listOf(
                SyncResult(
                    entityName = "departments",
                    inserted = departmentsInserted,
                    updated = departmentsUpdated,
                    deleted = departmentsDeleted,
                ),
                SyncResult(
                    entityName = "employees",
                    inserted = employeesInserted,
                    updated = employeesUpdated,
                    deleted = employeesDeleted,
                ),
                SyncResult(
                    entityName = "phones",
                    inserted = phonesInserted,
                    updated = 0,
                    deleted = phonesDeleted,
                )
            )
        }
    }

    /**
     * Nested-set keys are worked out over the payload's departments alone, since the tables are
     * cleared before the insert.
     */
    private fun getPreparedInitialDepartments(dto: PhonebookSyncDto): List<PhonebookDepartment> {
        return dto.departments.map { PhonebookDepartment(it) }
            .also { updateKeys(it) }
            .filter {
                (it.level != -1)
                    .also { valid ->
                        if (!valid) logError("department id = ${it.id} unknown tree keys")
                    }
            }
    }

    /**
     * An employee is marked favorite when its id is among the favorites stored now. Ids not in the
     * database yet are never favorites.
     */
    private suspend fun getPreparedEmployees(dto: PhonebookSyncDto): List<PhonebookEmployee> {
        val favoritesIds = getFavoriteEmployees().map { it.id }
        return dto.employees.map { PhonebookEmployee(it, favoritesIds.contains(it.id)) }
    }

    /**
     * Counts only inserts that returned without throwing. For example, 10 employees with one
     * failing constraint give 9.
     */
    private suspend fun insertInitialEmployees(employees: List<PhonebookEmployee>): Int {
        var insertedCount = 0
        employees.forEach { preparedEmployee ->
            try {
                employeesDao.insertEmployeeQuery(preparedEmployee)
                    .also { insertedCount++ }
            } catch (ex: Exception) {
                logError("employee id=${preparedEmployee.id} - ${ex.message}")
            }
        }
        return insertedCount
    }

    /**
     * Each upsertOne result adds to at most the counters its flags mark. A row that throws adds to
     * neither counter.
     */
    private suspend fun upsertSyncEmployees(employees: List<PhonebookEmployee>): UpsertResult.Multiple {
        var insertedCount = 0
        var updatedCount = 0
        employees.forEach { preparedEmployee ->
            try {
                employeesDao.upsertOne(preparedEmployee)
                    .also {
                        if (it.isInserted) insertedCount++
                        if (it.isUpdated) updatedCount++
                    }
            } catch (ex: Exception) {
                logError("employee id = ${preparedEmployee.id} - ${ex.message}")
            }
        }
        return UpsertResult.Multiple(
            insertCount = insertedCount,
            updateCount = updatedCount,
        )
    }

    private suspend fun insertPhones(phones: List<PhonebookPhone>): Int {
        var insertedCount = 0
        phones.forEach {
            try {
                phonesDao.insertPhoneQuery(it)
                    .also { insertedCount++ }
            } catch (ex: Exception) {
                logError("phone for employee=${it.employeeId} - ${ex.message}")
            }
        }
        return insertedCount
    }

    /**
     * Phones for every employee in the payload, each linked by the employee's id.
     */
    private fun getPreparedInitialPhones(dto: PhonebookSyncDto): List<PhonebookPhone> {
        return dto.employees.flatMap { employeeDto ->
            employeeDto.phones.map { PhonebookPhone(employeeDto.id, it) }
        }
    }

    /**
     * Sync keys must cover the whole stored tree: adding or moving one department shifts the keys
     * of many others. So every stored department is loaded and its keys are reset to -1. Payload
     * entries are then merged in, either updating the matching stored department or adding a new
     * one. Deleted ids are removed, and the keys are worked out again. The whole list is returned,
     * so unchanged departments are upserted as well.
     */
    private suspend fun getPreparedSyncDepartments(dto: PhonebookSyncDto): List<PhonebookDepartment> {
        val allDepartments = departmentsDao.getAllDepartments().toMutableList().also {
            resetKeys(it)
        }
        dto.departments.forEach { departmentDto ->
            val index = allDepartments.indexOfFirst { it.id == departmentDto.id }
            if (index != -1) {
                // Only these four fields come from the DTO; every other field of the stored row is
                // kept by copy.
                allDepartments[index] = allDepartments[index].copy(
                    modifiedDate = departmentDto.modifiedDate,
                    parentId = departmentDto.parentId,
                    name = departmentDto.name,
                    order = departmentDto.order,
                )
            } else {
                allDepartments += PhonebookDepartment(departmentDto)
            }
        }
        val deletedDepartmentsIds = dto.deletedDepartments.map { it.id }
        // Removal comes before updateKeys, so children of a deleted department are not reached.
        // They keep level -1 and are filtered out below.
        allDepartments.removeIf { it.id in deletedDepartmentsIds }
        updateKeys(allDepartments)
        return allDepartments.filter {
            (it.level != -1)
                .also { valid ->
                    if (!valid) logError("department id = ${it.id} unknown tree keys")
                }
        }
    }

    /**
     * Employees that are both sent and listed as deleted still have their phones deleted in
     * syncUpdate, but get none inserted again.
     */
    private fun getPreparedSyncPhones(dto: PhonebookSyncDto): List<PhonebookPhone> {
        val deletedEmployeesIds = dto.deletedEmployees.map { it.id }
        val employeeIds = dto.employees
            .filter { !deletedEmployeesIds.contains(it.id) }
        return employeeIds.flatMap { employeeDto ->
            employeeDto.phones.map { PhonebookPhone(employeeDto.id, it) }
        }
    }

    /**
     * All three tables are emptied; the caller runs this inside its transaction.
     */
    private suspend fun clearData() {
        departmentsDao.deleteAll()
        employeesDao.deleteAll()
        phonesDao.deleteAllPhones()
    }

    /**
     * -1 marks a department that updateKeys has not reached yet; the level filters test for it.
     */
    private fun resetKeys(set: MutableList<PhonebookDepartment>) {
        set.forEach {
            it.leftKey = -1L
            it.rightKey = -1L
            it.level = -1
        }
    }

    /**
     * Roots are the departments with a null parentId, and throwing when there are none fails the
     * whole operation. Roots get back-to-back key ranges, each root's leftKey being the previous
     * root's rightKey plus 1. Departments whose parent is missing, or that sit in a parent cycle,
     * are never reached because the walk starts only from roots.
     */
    private fun updateKeys(allDepartments: List<PhonebookDepartment>) {
        val byParentId = allDepartments.groupBy { it.parentId }
        val rootNodes = byParentId[null]
        if (rootNodes.isNullOrEmpty()) throw Exception("No tree roots found")
        var lk: Long = 1
        rootNodes.forEach { root ->
            lk = updateEntryKeys(root, lk, 1, byParentId) + 1
        }
    }

    /**
     * Depth-first walk that numbers an entry and then each of its children in order, returning the
     * entry's rightKey. Example: root A with children B and C gives A(1,6,level 1), B(2,3,level
     * 2), C(4,5,level 2). Recursion depth equals tree depth.
     */
    private fun updateEntryKeys(
        entry: PhonebookDepartment,
        lk: Long,
        level: Int,
        map: Map<Long?, List<PhonebookDepartment>>
    ): Long {
        entry.leftKey = lk
        entry.level = level
        // This local shadows the parameter and moves forward past each child's rightKey.
        var lk = lk + 1
        map[entry.id]?.forEach {
            lk = updateEntryKeys(it, lk, level + 1, map) + 1
        }
        entry.rightKey = lk
        return entry.rightKey
    }

    /**
     * Takes only the first emission of the search flow. An empty flow gives null, which becomes an
     * empty list.
     */
    private suspend fun getFavoriteEmployees(): List<EmployeeMinimal> {
        return employeesDao.searchEmployees(
            department = null,
            search = null,
            searchFavorite = true,
        )
            .firstOrNull()
            .orEmpty()
    }

    private fun logError(message: String) {
    }

    companion object {
        private const val TAG = "PHONEBOOK_DB_TAG"
    }
}
