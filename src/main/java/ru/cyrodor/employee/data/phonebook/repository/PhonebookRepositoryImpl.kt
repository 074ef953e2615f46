/*
 * Serves the phonebook from a local database and refreshes it from the server. Reads and the
 * favorite update go straight to three DAOs taken from PhonebookDatabase, and several of them
 * return Flows produced by those DAOs. syncData fetches a sync payload on the IO dispatcher and
 * turns any response or exception into an ApiResponse. On failure it throws
 * PhonebookSyncLoadException; otherwise it hands the data to PhonebookOperationsHelper for a full
 * or incremental write. findEmployeesByPhone normalizes an incoming number and matches it against
 * stored phones to build caller-ID information.
 */
package ru.cyrodor.employee.data.phonebook.repository

import android.telephony.PhoneNumberUtils
import com.squareup.moshi.Moshi
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.onlyDigits
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter
import ru.cyrodor.employee.data.phonebook.db.PhonebookDatabase
import ru.cyrodor.employee.data.phonebook.db.dao.DepartmentsDao
import ru.cyrodor.employee.data.phonebook.db.dao.EmployeesDao
import ru.cyrodor.employee.data.phonebook.db.dao.PhonesDao
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookDepartment
import ru.cyrodor.employee.data.phonebook.db.helper.PhonebookOperationsHelper
import ru.cyrodor.employee.data.phonebook.dto.PhonebookSyncDto
import ru.cyrodor.employee.data.phonebook.models.DepartmentNameWithId
import ru.cyrodor.employee.data.phonebook.models.EmployeeMinimal
import ru.cyrodor.employee.data.phonebook.models.EmployeeWithPhone
import ru.cyrodor.employee.data.phonebook.models.PhonebookSyncResult
import ru.cyrodor.employee.data.phonebook.service.PhonebookService
import ru.cyrodor.employee.domain.phonebook.repository.PhonebookRepository
import ru.cyrodor.employee.ui.phonebook.callerId.model.CallerIdInfo

class PhonebookRepositoryImpl(
    db: PhonebookDatabase,
    private val phonebookOperationsHelper: PhonebookOperationsHelper
) : SuperRepository(), PhonebookRepository {

    /**
     * The three DAOs are read from the database once, at construction, and reused for every call.
     */
    private val departmentsDao = db.departmentsDao
    private val employeesDao = db.employeesDao
    private val phonesDao = db.phonesDao

    override suspend fun getEmployeeCount(departmentIds: List<Long>): Int =
        employeesDao.getEmployeeCount(departmentIds = departmentIds)

    override suspend fun updateFavorite(id: Long, isFavorite: Boolean) = employeesDao.updateFavorite(id, isFavorite)

    override fun getDepartmentDescendants(department: PhonebookDepartment?): Flow<List<PhonebookDepartment>> =
        departmentsDao.getDepartmentDescendants(department)

    override fun getRootDepartment(): Flow<List<PhonebookDepartment>> = departmentsDao.getRootDepartment()

    override fun getEmployeeById(id: Long): Flow<EmployeeWithPhone?> = employeesDao.getEmployeeFlowById(id)

    override fun getDepartmentById(id: Long): Flow<PhonebookDepartment?> = departmentsDao.getDepartmentFlowById(id)

    /**
     * Department, search text and favorite flag are passed through as given, so the DAO alone
     * decides how a null department or null search filters the result.
     */
    override fun getEmployeesByDepartmentIds(
        department: PhonebookDepartment?,
        searchFavorite: Boolean,
        search: String?
    ): Flow<List<EmployeeMinimal>> = employeesDao.searchEmployees(
        department = department,
        search = search,
        searchFavorite = searchFavorite
    )

    override suspend fun getDepartmentNames(departmentId: Long): List<DepartmentNameWithId> {
        return departmentsDao.getDepartmentNames(departmentId = departmentId)
    }

    override suspend fun syncData(lastUpdate: String?): PhonebookSyncResult {
        // The service is looked up from Koin on every call rather than injected, so it must be
        // registered before syncData runs.
        val service = KoinJavaComponent.get<PhonebookService>(PhonebookService::class.java)
        // The request, body reading and error parsing all run on Dispatchers.IO. The block always
        // yields an ApiResponse because the outer catch handles every Exception.
        val response = withContext<ApiResponse<PhonebookSyncDto>>(Dispatchers.IO) {
            try {
                val apiResponse = service.syncPhonebook(lastUpdate)
                if (apiResponse.isSuccessful) {
                    val body = apiResponse.body()
                    if (body != null) {
                        ApiResponse.Success(body)
                    } else {
                        // A successful status with a null body is still reported as a failure,
                        // carrying the HTTP code.
                        ApiResponse.Error(
                            ErrorManagerError.ServerError.ServerStringError("empty body!", apiResponse.code())
                        )
                    }
                } else {
                    val request = apiResponse.raw().request
                    val errorBody = apiResponse.errorBody()
                    val code = apiResponse.code()
                    // A missing error body becomes an empty string, so the parser below still
                    // receives input.
                    val errorString = errorBody?.string() ?: ""
                    var message: String? = null
                    val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                    val adapter = ServerErrorResponseJsonAdapter(moshi).lenient()
                    var systemMessage: String? = null
                    // If parsing fails, the exception is swallowed and message stays null, so the
                    // result comes from the 413 or generic branches.
                    try {
                        val errorResponse = adapter.fromJson(errorString)
                        systemMessage = errorResponse?.systemMessage
                        message = errorResponse?.message!!
                    } catch (e: Exception) {
                        // Error body is not a server error response: fall back to a generic error
                    }
                    val errorExtra = ApiResponse.getErrorExtra(code, systemMessage)
                    // Branch order matters: a service error wins even over 413, and a parsed
                    // server message is used only when neither applies. Otherwise a resource
                    // string with the HTTP code is used. Example: a 500 whose body parses with a
                    // message gives ServerStringError with that message and code 500.
                    when {
                        ApiResponse.isServiceError(request, code, systemMessage) -> ApiResponse.Error(
                            ErrorManagerError.ServerError.ServerServiceError(message, code, errorExtra)
                        )

                        code == 413 -> ApiResponse.Error(
                            ErrorManagerError.ResError(R.string.error_req_entity_too_large)
                        )

                        message != null -> ApiResponse.Error(
                            ErrorManagerError.ServerError.ServerStringError(message, code, errorExtra)
                        )

                        else -> ApiResponse.Error(
                            ErrorManagerError.ServerError.ServerResStringError(
                                R.string.error_server_with_code,
                                code,
                                errorExtra
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Timeouts, TLS handshake failures and unresolved hosts get fixed resource
                // messages. Any other exception thrown inside the try block is wrapped as
                // ThrowableError.
                when (e) {
                    is SocketTimeoutException -> ApiResponse.Error(
                        ErrorManagerError.ResError(R.string.error_server_timeout)
                    )

                    is SSLHandshakeException, is UnknownHostException -> ApiResponse.Error(
                        ErrorManagerError.ResError(R.string.error_unknown_exception)
                    )

                    else -> ApiResponse.Error(ErrorManagerError.ThrowableError(e))
                }
            }
        }
        val data = when (response) {
            is ApiResponse.Error -> {
                // A failed request is rethrown before any write, so the database is left as it
                // was.
                throw PhonebookSyncLoadException(response.errorManagerError)
            }

            is ApiResponse.Success -> response.data
        }
        // A null lastUpdate means there was no earlier sync, so the payload is written as a full
        // initial load; otherwise it is applied as an incremental update. The count returned by
        // the helper is paired with the payload's syncDataKey as the result.
        val lineCount = if (lastUpdate == null) {
            phonebookOperationsHelper.initialInsert(data)
        } else {
            phonebookOperationsHelper.syncUpdate(data)
        }
        return PhonebookSyncResult(lineCount, data.syncDataKey)
    }

    /**
     * Strips the +7 or 8 prefix so both dialing forms compare equal, checking after trim but
     * before any digit filtering. Any other start returns null. Example: "+79123456789" and
     * "89123456789" both become "9123456789" before onlyDigits runs.
     */
    private fun preparePhoneNum(phoneNum: String): String? {
        val trimmed = phoneNum.trim()
        val cleanedNum = when {
            trimmed.startsWith("+7") -> {
                // Убираем +7
                trimmed.removePrefix("+7")
            }

            trimmed.startsWith("8") -> {
                // Убираем 8
                trimmed.removePrefix("8")
            }

            else -> {
                return null
            }
        }
        return cleanedNum.onlyDigits()
    }

    override suspend fun findEmployeesByPhone(phoneNum: String): CallerIdInfo? {
        // A number that the prefix rule rejects gives no caller info at all.
        val cleanedNum = preparePhoneNum(phoneNum) ?: return null
        // The DAO result is only a candidate list; each row is checked again below.
        val phones = phonesDao.findPhoneWithEmployeeInfo(cleanedNum)
        val matchedEmployees = phones.filter {
            // Stored code and number are joined and compared with the cleaned input. A match
            // therefore needs the stored digits to equal the input without its prefix, and numbers
            // failing isGlobalPhoneNumber are dropped.
            val cleanPhoneNum = (it.phoneData.code.orEmpty() + it.phoneData.number).onlyDigits()
            PhoneNumberUtils.isGlobalPhoneNumber(cleanPhoneNum) && cleanedNum == cleanPhoneNum
        }
        return when {
            // A single match gives full caller info; a matched phone row without an employee
            // yields null.
            matchedEmployees.size == 1 -> {
                val emp = matchedEmployees.firstOrNull() ?: return null
                val employee = emp.employee ?: return null
                // The department name comes from a separate lookup and may be null.
                val departmentName = departmentsDao.findDepartmentById(employee.departmentId)?.name
                CallerIdInfo(
                    phoneNum = phoneNum,
                    id = employee.id,
                    employee = employee,
                    organizationName = departmentName,
                )
            }

            // When several employees share the number, no employee is returned. The result holds
            // only the number and the last entry of the department-name list.
            matchedEmployees.size > 1 -> {
                val departmentIds = matchedEmployees.mapNotNull { it.employee?.departmentId }
                val departmentNames = departmentsDao.getDepartmentNames(departmentIds)
                CallerIdInfo(
                    phoneNum,
                    departmentNames.lastOrNull(),
                )
            }

            else -> {
                // No stored phone matched the number.
                null
            }
        }
    }
}
