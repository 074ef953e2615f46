/*
 * Room DAO for the phonebook_employee table. It has generated insert, update, delete and count
 * queries, and default methods that split ID lists into chunks of 999 inside one transaction.
 * Upserts insert with IGNORE and then update the rows whose insert returned -1. Searching goes
 * from searchEmployees(department, search, favorite) to createSearchQuery, which joins the
 * optional WHERE fragments from the three get*Query helpers and gathers their bound arguments in
 * placeholder order, then passes the SQL to the observed raw query that returns a Flow.
 */
package ru.cyrodor.employee.data.phonebook.db.dao

import android.text.TextUtils
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.core.db.UpsertResult
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookDepartment
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookEmployee
import ru.cyrodor.employee.data.phonebook.models.EmployeeMinimal
import ru.cyrodor.employee.data.phonebook.models.EmployeeWithPhone

@Dao
@RewriteQueriesToDropUnusedColumns
interface EmployeesDao {

    /**
     * With IGNORE, a conflicting row is skipped and -1 is returned instead of an exception;
     * upsertOne depends on that value.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(employees: PhonebookEmployee): Long

    /**
     * Returns one row id per item in input order, with -1 for each ignored item, so upsertAll can
     * match results to items by index.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(employees: List<PhonebookEmployee>): List<Long>

    @RawQuery
    suspend fun insertEmployeeRawQuery(query: SupportSQLiteQuery): Long

    @Update
    suspend fun update(employee: PhonebookEmployee): Int

    @Update
    suspend fun updateAll(employees: List<PhonebookEmployee>): Int

    /**
     * Because of observedEntities, the Flow runs the query again whenever phonebook_employee,
     * phonebook_department or the phone table referenced by EmployeeWithPhone changes.
     */
    @RawQuery(observedEntities = [PhonebookEmployee::class, PhonebookDepartment::class, EmployeeWithPhone::class])
    fun searchEmployees(query: SupportSQLiteQuery): Flow<List<EmployeeMinimal>>

    @Transaction
    @Query("SELECT * FROM phonebook_employee WHERE `id` = :id")
    fun getEmployeeFlowById(id: Long): Flow<EmployeeWithPhone?>

    // Оборачиваем для работы с большими списками
    @Transaction
    suspend fun deleteByDepartmentIds(departmentIds: List<Long>): Int {
        var deleted = 0
        // Chunks of 999 keep each IN list within SQLite's default bound-variable limit: 2500 ids
        // run three deletes of 999, 999 and 502 and add up their counts. An empty list runs no
        // query and returns 0.
        departmentIds.chunked(999).forEach { chunkDeps ->
            deleted += deleteByDepartmentIdsPaged(chunkDeps)
        }
        return deleted
    }

    @Query("DELETE FROM phonebook_employee WHERE department_id IN (:departmentIds)")
    suspend fun deleteByDepartmentIdsPaged(departmentIds: List<Long>): Int

    @Query("DELETE FROM phonebook_employee")
    suspend fun deleteAll()

    @Query("SELECT COUNT(*) FROM phonebook_employee")
    suspend fun count(): Int

    @Query("UPDATE phonebook_employee SET favorite = :isFavorite WHERE id = :id")
    suspend fun updateFavorite(id: Long, isFavorite: Boolean)

    /**
     * Same chunking as deleteByDepartmentIds; the transaction commits or rolls back all chunks
     * together.
     */
    @Transaction
    suspend fun deleteEmployees(employeeIds: List<Long>): Int {
        var deleted = 0
        employeeIds.chunked(999).forEach { ids ->
            deleted += deletePagedEmployees(ids)
        }
        return deleted
    }

    @Query("DELETE FROM phonebook_employee WHERE id IN (:employeeIds)")
    suspend fun deletePagedEmployees(employeeIds: List<Long>): Int

    @Query("DELETE FROM phonebook_employee WHERE id = :employeeId")
    suspend fun deleteEmployeeById(employeeId: Long)

    @Transaction
    suspend fun getEmployeeCount(departmentIds: List<Long>): Int {
        // Adds up one COUNT query per chunk of at most 999 department IDs; an empty list gives 0.
        return departmentIds.chunked(999).sumOf { ids ->
            countPagedEmployees(ids)
        }
    }

    @Query("SELECT COUNT(*) FROM phonebook_employee WHERE department_id IN (:departmentIds)")
    suspend fun countPagedEmployees(departmentIds: List<Long>): Int

    /**
     * Example: three items with insert results [5, -1, 7] lead to one update of items[1] and give
     * insertCount 2 and updateCount equal to the rows changed by that update.
     */
    suspend fun upsertAll(items: List<PhonebookEmployee>): UpsertResult.Multiple {
        val rowIds = insertAll(items)

        val needUpdate = mutableListOf<PhonebookEmployee>()
        rowIds.forEachIndexed { index, rowId ->
            if (rowId == -1L) {
                needUpdate += items[index]
            }
        }

        // Skips the update call entirely when every insert succeeded.
        val updatedCount = if (needUpdate.isEmpty()) 0 else updateAll(needUpdate)

        return UpsertResult.Multiple(
            insertCount = rowIds.count { it != -1L },
            updateCount = updatedCount,
        )
    }

    suspend fun upsertOne(employee: PhonebookEmployee): UpsertResult.Single {
        val rowId = insert(employee)

        // -1 is a sentinel for the inserted case so isUpdated stays false; an update that matches
        // no row also gives false.
        val updatedCount = if (rowId == -1L) update(employee) else -1

        return UpsertResult.Single(
            isInserted = rowId != -1L,
            isUpdated = updatedCount > 0,
        )
    }

    /**
     * Pairs an SQL fragment with the positional arguments its ? placeholders consume, in order.
     */
    private class QueryData(val query: String, val args: List<Any?>)

    fun searchEmployees(
        department: PhonebookDepartment?,
        search: String?,
        searchFavorite: Boolean,
    ): Flow<List<EmployeeMinimal>> {
        val query = createSearchQuery(
            department = department,
            search = search,
            searchFavorite = searchFavorite,
        )

        return searchEmployees(query)
    }

    suspend fun insertEmployeeQuery(empl: PhonebookEmployee): Long {
        return insertEmployeeRawQuery(createInsertQuery(empl))
    }

    // ---- query creation ----

    private fun createInsertQuery(employee: PhonebookEmployee): SupportSQLiteQuery {

        // Without a column list, the order of these nine values must match the column order of
        // phonebook_employee.
        val args: Array<Any?> = arrayOf(
            employee.id,
            employee.departmentId,
            employee.name,
            employee.email,
            employee.jobPosition,
            employee.address,
            employee.imageUrl,
            employee.isHeadOfDepartment,
            employee.isFavorite,
        )

        // A plain INSERT has no conflict clause, so a duplicate key makes the statement fail
        // instead of returning -1.
        val query =
            "INSERT INTO phonebook_employee VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)"

        return SimpleSQLiteQuery(query, args)
    }

    /**
     * Создание запроса поиска
     */
    private fun createSearchQuery(
        department: PhonebookDepartment?,
        search: String?,
        searchFavorite: Boolean,
    ): SupportSQLiteQuery {
        val fullArgs = mutableListOf<Any?>()
        // listOfNotNull drops filters that are absent, and the transform runs left to right, so
        // fullArgs grows in the same order as the placeholders. For example, a department plus a
        // phone search bind 2 + 5 = 7 arguments.
        val condition = listOfNotNull(
            getDepartmentQuery(department),
            getFavoriteQuery(searchFavorite = searchFavorite),
            getSearchQuery(search),
        ).joinToString(" AND ") {
            fullArgs.addAll(it.args)
            it.query
        }.takeIf { it.isNotBlank() }

        val selectFields =
            "empl.id, empl.employee_name, empl.job_position, empl.image_url"

        val fullQuery = buildString {
            // DISTINCT is needed because the LEFT JOIN yields one row per phone. Employees without
            // phones still appear once.
            append("SELECT DISTINCT ").append(selectFields)
            append(" FROM `phonebook_employee` AS empl")
            append(" LEFT JOIN `employee_phones` phones ON empl.id = phones.employee_id")
            // With no filters, joinToString returns an empty string, takeIf turns it into null,
            // and the WHERE clause is left out.
            if (condition != null) {
                append(" WHERE ").append(condition)
            }
            append(" ORDER BY `employee_name`")
        }

        return SimpleSQLiteQuery(fullQuery, fullArgs.toTypedArray())
    }

    private fun getDepartmentQuery(department: PhonebookDepartment?): QueryData? {
        department ?: return null
        // Nested-set selection: departments whose keys lie within [leftKey, rightKey], the
        // department itself included. For example, keys 2 and 9 select every department with
        // left_key >= 2 and right_key <= 9.
        val args = listOf(department.leftKey, department.rightKey)
        val query =
            "empl.department_id IN (SELECT `id` FROM phonebook_department WHERE `left_key` >= ? AND `right_key` <= ?)"
        return QueryData(query, args)
    }

    private fun getFavoriteQuery(searchFavorite: Boolean): QueryData? {
        return if (searchFavorite) {
            val args = emptyList<String>()
            // The bare column works as a boolean condition, true for a nonzero favorite value, and
            // binds no arguments.
            val query = "favorite"
            QueryData(query, args)
        } else null
    }

    private fun getSearchQuery(search: String?): QueryData? {
        search ?: return null
        // A null or whitespace-only search adds no condition, so all employees matching the other
        // filters are returned.
        if (search.isBlank()) return null

        val newSearch = search.trim()
        // The check runs on the trimmed text, so input with spaces or a plus sign inside, such as
        // "+7 900", falls through to the field search.
        if (TextUtils.isDigitsOnly(newSearch)) {
            return getPhoneSearchQuery(newSearch)
        }

        return getFieldsSearchQuery(newSearch)
    }

    /**
     * Если введены только цифры
     *
     * создание параметров запроса для поиска по номеру: совпадение ищется
     * в цифрах номера как есть, а также с префиксами 7 и 8
     */
    private fun getPhoneSearchQuery(search: String): QueryData {
        // The argument order follows the placeholders: the term, prefix "7", the term, prefix "8",
        // the term. For example, "79001234567" matches stored digits "9001234567" through the "7"
        // prefix branch.
        val args: ArrayList<Any?> = arrayListOf(search, "7", search, "8", search)
        val query =
            "(digitsOnly(concat(`code`, `number`)) LIKE '%' || ? || '%' OR concat(?, digitsOnly(concat(`code`, `number`))) LIKE '%' || ? || '%' OR concat(?, digitsOnly(concat(`code`, `number`))) LIKE '%' || ? || '%')"

        return QueryData(query, args)
    }

    /**
     * Если введено что то кроме цифр
     *
     * создание параметров запроса для поиска по имени и другим полям
     */
    private fun getFieldsSearchQuery(search: String): QueryData {
        // Lower-cases the term, and the query lower-cases every column, so the match ignores case.
        val newSearch = search.lowercase()
        // Four copies of the term, one each for name, job position, address and email.
        val args: ArrayList<Any?> = arrayListOf(newSearch, newSearch, newSearch, newSearch)

        val query =
            "(lowercase(`employee_name`) LIKE '%' || ? || '%' OR lowercase(`job_position`) LIKE '%' || ? || '%' OR lowercase(`address`) LIKE '%' || ? || '%' OR lowercase(`email`) LIKE '%' || ? || '%')"

        return QueryData(query, args)
    }
}
