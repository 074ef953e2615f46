/*
 * Builds the phonebook database through PhonebookDatabase.getInstance under Robolectric and fills
 * it with one initial sync of two departments and two employees. It then checks the search flows
 * of EmployeesDao: by name fragment in another letter case, by a phone number formed from the
 * digits of code and number, by department, and by the favourite flag. A second sync deletes
 * department 2, which leaves only the employee of department 1.
 */
package ru.cyrodor.employee.data.phonebook.db

import android.app.Application
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.cyrodor.employee.core.logger.FileLoggerImpl
import ru.cyrodor.employee.data.phonebook.db.helper.PhonebookOperationsHelper
import ru.cyrodor.employee.data.phonebook.dto.PhonebookDeletedDto
import ru.cyrodor.employee.data.phonebook.dto.PhonebookDepartmentDto
import ru.cyrodor.employee.data.phonebook.dto.PhonebookEmployeeDto
import ru.cyrodor.employee.data.phonebook.dto.PhonebookPhoneDto
import ru.cyrodor.employee.data.phonebook.dto.PhonebookSyncDto
import ru.cyrodor.employee.data.phonebook.models.EmployeeMinimal

/**
 * The phonebook database as the app builds it (Room's generated code on the requery stand-in):
 * a sync fills it, and the DAOs' given SQL searches it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhonebookDatabaseTest {

    private val now = LocalDateTime.of(2024, 5, 20, 10, 0)

    /**
     * Each department's order equals its id, and every record shares the same modified date.
     */
    private fun department(id: Long, parentId: Long?, name: String) =
        PhonebookDepartmentDto(id, parentId, name, order = id.toInt(), modifiedDate = now)

    /**
     * Each employee gets exactly one Work phone, whose code may be null.
     */
    private fun employee(id: Long, departmentId: Long, name: String, position: String, code: String?, number: String) =
        PhonebookEmployeeDto(
            id, departmentId, name, position, address = null, email = null, photoUrl = null,
            isHeadOfDepartment = false, modifiedDate = now,
            phones = listOf(PhonebookPhoneDto("Work", code, number, additionalNumber = null)),
        )

    @Test
    fun syncedPhonebookIsSearchedByNameDepartmentPhoneAndFavourite() = runBlocking {
        val db = PhonebookDatabase.getInstance(RuntimeEnvironment.getApplication())
        val helper = PhonebookOperationsHelper(db, FileLoggerImpl(RuntimeEnvironment.getApplication()))
        helper.initialInsert(
            PhonebookSyncDto(
                departments = listOf(department(1, null, "Head office"), department(2, 1, "Accounts")),
                employees = listOf(
                    employee(10, 2, "Иванова Анна", "Бухгалтер", "843", "555-12-34"),
                    employee(11, 1, "Петров Пётр", "Инженер", null, "5559876"),
                ),
                deletedDepartments = emptyList(),
                deletedEmployees = emptyList(),
                syncDataKey = "1",
            )
        )
        val dao = db.employeesDao
        val anna = EmployeeMinimal(10, "Иванова Анна", "Бухгалтер", null)

        // Upper-case search text matches employee 10's mixed-case name, so name search ignores
        // case for Cyrillic letters.
        assertEquals(listOf(anna), dao.searchEmployees(department = null, search = "ИВАН", searchFavorite = false).first())
        // 88435551234 is 8, then code 843, then number 555-12-34 without its dashes, so a number
        // typed with a leading 8 still matches.
        assertEquals(listOf(anna), dao.searchEmployees(department = null, search = "88435551234", searchFavorite = false).first())
        val accounts = db.departmentsDao.findDepartmentById(2)
        // Searching by department 2 returns only employee 10; employee 11 belongs to department 1.
        assertEquals(listOf(anna), dao.searchEmployees(department = accounts, search = null, searchFavorite = false).first())
        // Every phone loaded with employee 10 points back to its id.
        assertEquals(listOf(10L), db.employeesDao.getEmployeeFlowById(10).first()!!.phones.map { it.employeeId })

        // Marking employee 11 as favourite makes it the only result of the favourite-only search.
        dao.updateFavorite(11, true)
        assertEquals(listOf(11L), dao.searchEmployees(department = null, search = null, searchFavorite = true).first().map { it.id })

        // Deleting a department takes its employees with it (the foreign key the migration declares).
        helper.syncUpdate(
            PhonebookSyncDto(emptyList(), emptyList(), listOf(PhonebookDeletedDto(2, now)), emptyList(), "2")
        )
        // Only employee 11 of department 1 remains once department 2 is deleted.
        assertEquals(listOf(11L), dao.searchEmployees(department = null, search = null, searchFavorite = false).first().map { it.id })
    }
}
