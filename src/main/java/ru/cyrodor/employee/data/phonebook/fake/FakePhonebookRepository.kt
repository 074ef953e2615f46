/*
 * Serves phonebook data from the PhonebookDatabase DAOs, with syncing fed by bundled JSON assets
 * instead of a remote source. syncData chooses the initial or the update asset depending on
 * whether lastUpdate is null. It parses that asset through PhonebookAssets, passes the DTO to
 * PhonebookOperationsHelper for insertion or update, and returns the current local time as the new
 * data key. The other reads and writes forward directly to employeesDao or departmentsDao.
 * Caller-ID lookup returns null every time.
 */
package ru.cyrodor.employee.data.phonebook.fake

import java.time.LocalDateTime

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.employee.data.phonebook.db.PhonebookDatabase
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookDepartment
import ru.cyrodor.employee.data.phonebook.db.helper.PhonebookOperationsHelper
import ru.cyrodor.employee.data.phonebook.models.DepartmentNameWithId
import ru.cyrodor.employee.data.phonebook.models.EmployeeMinimal
import ru.cyrodor.employee.data.phonebook.models.EmployeeWithPhone
import ru.cyrodor.employee.data.phonebook.models.PhonebookSyncResult
import ru.cyrodor.employee.domain.phonebook.repository.PhonebookRepository
import ru.cyrodor.employee.ui.phonebook.callerId.model.CallerIdInfo

class FakePhonebookRepository(
    db: PhonebookDatabase,
    private val assets: PhonebookAssets,
    private val phonebookOperationsHelper: PhonebookOperationsHelper
) : PhonebookRepository {
    private val employeesDao = db.employeesDao
    private val departmentsDao = db.departmentsDao

    /**
     * Only whether lastUpdate is null matters; its value is never compared, so every non-null
     * string takes the update branch and reapplies the same asset.
     */
    override suspend fun syncData(lastUpdate: String?): PhonebookSyncResult =
        if (lastUpdate == null) {
            println("Fake phonebook initial loading")
            // A missing or unparseable asset comes back as null from PhonebookAssets and is turned
            // into a plain Exception here. The data key is LocalDateTime.now() as ISO-8601 text
            // without a zone offset.
            PhonebookSyncResult(
                syncResults = phonebookOperationsHelper.initialInsert(assets.getInitial()
                    ?: throw Exception("assets are null")),
                dataKey = LocalDateTime.now().toString()
            )
        } else {
            println("Fake phonebook update")
            // Same flow as the initial branch, but it uses updatedPhonebook.json and the helper's
            // syncUpdate path.
            PhonebookSyncResult(
                syncResults = phonebookOperationsHelper.syncUpdate(assets.getUpdated()
                    ?: throw Exception("assets are null")),
                dataKey = LocalDateTime.now().toString()
            )
        }
    override fun getEmployeeById(id: Long): Flow<EmployeeWithPhone?> =
        employeesDao.getEmployeeFlowById(id)


    override suspend fun updateFavorite(id: Long, isFavorite: Boolean) {
        employeesDao.updateFavorite(id, isFavorite)
    }

    override fun getDepartmentDescendants(department: PhonebookDepartment?): Flow<List<PhonebookDepartment>> =
        departmentsDao.getDepartmentDescendants(department)

    override suspend fun getEmployeeCount(departmentIds: List<Long>): Int =
        employeesDao.getEmployeeCount(departmentIds)

    override suspend fun getDepartmentNames(departmentId: Long): List<DepartmentNameWithId> =
        departmentsDao.getDepartmentNames(departmentId)

    override fun getDepartmentById(id: Long): Flow<PhonebookDepartment?> =
        departmentsDao.getDepartmentFlowById(id)

    /**
     * The DAO takes search before searchFavorite, which is the reverse of this method's parameter
     * order, so the arguments must not be passed positionally in the interface's order.
     */
    override fun getEmployeesByDepartmentIds(
        department: PhonebookDepartment?,
        searchFavorite: Boolean,
        search: String?
    ): Flow<List<EmployeeMinimal>> =
        employeesDao.searchEmployees(department, search, searchFavorite)

    override fun getRootDepartment(): Flow<List<PhonebookDepartment>> =
        departmentsDao.getRootDepartment()

    override suspend fun findEmployeesByPhone(phoneNum: String): CallerIdInfo? =
        // The fake repository has no caller info
        null
}
