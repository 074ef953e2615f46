/*
 * Room DAO for the phones table: inserts, updates, deletes, counts and a number lookup joined with
 * employee rows. Each insert method treats conflicts differently: the annotated inserts skip rows
 * that conflict, while insertPhoneQuery sends a plain SQL INSERT through insertPhoneRawQuery,
 * which fails on a conflict. deleteEmployeePhones splits large id lists and passes each chunk to
 * deletePagedEmployeePhones.
 */
package ru.cyrodor.employee.data.phonebook.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookEmployee
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookPhone
import ru.cyrodor.employee.data.phonebook.models.PhoneWithEmployeeInfo

@Dao
interface PhonesDao {

    /**
     * Builds the statement with createInsertPhoneQuery and runs it through insertPhoneRawQuery,
     * ignoring the returned Long; the plain INSERT has no conflict clause, so SQLite aborts the
     * statement on a constraint violation.
     */
    suspend fun insertPhoneQuery(phone: PhonebookPhone) {
        insertPhoneRawQuery(createInsertPhoneQuery(phone))
    }

    /**
     * Room runs the given query as it is, so its SQL and table name are not checked at compile
     * time.
     */
    @RawQuery
    suspend fun insertPhoneRawQuery(query: SupportSQLiteQuery): Long

    /**
     * Values are bound to the ? placeholders in order, so the array must follow the column list.
     */
    private fun createInsertPhoneQuery(phone: PhonebookPhone): SupportSQLiteQuery {
        return SimpleSQLiteQuery(
            "INSERT INTO employee_phones (phone_type, code, number, additional_num, employee_id) VALUES (?, ?, ?, ?, ?)",
            arrayOf(
                phone.phoneType, phone.code, phone.number,
                phone.additionalNumber, phone.employeeId
            )
        )
    }

    /**
     * With IGNORE, SQLite skips a row that breaks a unique or primary-key constraint and reports
     * no error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPhone(phone: PhonebookPhone)

    /**
     * The returned list matches the input order; Room puts -1 for each row that was skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPhones(phone: List<PhonebookPhone>): List<Long>

    @Delete
    suspend fun deletePhone(phone: PhonebookPhone)

    @Delete
    suspend fun deletePhones(phones: List<PhonebookPhone>)

    /**
     * The row is matched by primary key; an update that would break a constraint is skipped
     * without an error.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun updatePhone(phone: PhonebookPhone)

    /**
     * The incoming number (code and number, digits only) holds the stored number, not the other
     * way round; the caller then compares code and number exactly.
     */
    @Transaction
    @Query("""
        SELECT * FROM ${PhonebookPhone.PHONES_TABLE} ph LEFT JOIN ${PhonebookEmployee.EMPLOYEE_TABLE} em
        ON ph.${PhonebookPhone.Column.EMPLOYEE_ID} = em.${PhonebookEmployee.Column.ID}
        WHERE :phone LIKE '%' || ph.${PhonebookPhone.Column.NUMBER} || '%'
        """)
        /**
         * Example: the input "84951234567" matches a stored number "1234567" through '%1234567%'.
         * Because of the LEFT JOIN, phones whose employee_id matches no employee are still
         * returned.
         */
        suspend fun findPhoneWithEmployeeInfo(phone: String): List<PhoneWithEmployeeInfo>

    @Query("SELECT COUNT(*) FROM ${PhonebookPhone.PHONES_TABLE}")
    suspend fun count(): Int

    @Query("""
        DELETE FROM ${PhonebookPhone.PHONES_TABLE}
        WHERE ${PhonebookPhone.Column.EMPLOYEE_ID} IN (:employeeIds)
        """)
    /**
     * Room expands the list into one bound parameter per id; the count of deleted rows is
     * returned.
     */
    suspend fun deletePagedEmployeePhones(employeeIds: List<Long>): Int

    // Deletes in chunks of 999 ids to stay within SQLite's bound-parameter limit
    suspend fun deleteEmployeePhones(employeeIds: List<Long>): Int {
        // Example: 2500 ids become three calls of 999, 999 and 502, and their counts are added.
        // The calls share no transaction, so chunks deleted before a failure stay deleted.
        if (employeeIds.size <= 999) {
            return deletePagedEmployeePhones(employeeIds)
        }

        return employeeIds.chunked(999)
            .fold(0) { sum, ids -> sum + deletePagedEmployeePhones(ids) }
    }

    @Query("DELETE FROM ${PhonebookPhone.PHONES_TABLE}")
    suspend fun deleteAllPhones()

}
