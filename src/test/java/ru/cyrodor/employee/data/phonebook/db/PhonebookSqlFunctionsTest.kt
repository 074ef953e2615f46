/*
 * Opens a small SQLite file through the requery open-helper factory with three custom SQL
 * functions, creating the employee and phone tables on first open. It then runs the phone and text
 * search conditions of EmployeesDao through the search helper. The helper left-joins phones to
 * employees, applies a condition with its positional arguments, and returns distinct ids ordered
 * by name. The open helper is closed after each test.
 */
package ru.cyrodor.employee.data.phonebook.db

import android.app.Application
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import io.requery.android.database.sqlite.RequerySQLiteOpenHelperFactory
import io.requery.android.database.sqlite.SQLiteFunction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.cyrodor.employee.core.utilities.onlyDigits

/**
 * The phonebook search conditions of EmployeesDao, run on a database opened through the requery
 * factory with the functions PhonebookDatabase registers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhonebookSqlFunctionsTest {

    private val functions = RequerySQLiteOpenHelperFactory.ConfigurationOptions { configuration ->
        configuration.apply {
            // digitsOnly keeps only the digits of its argument through onlyDigits, and a SQL NULL
            // becomes an empty string.
            functions += SQLiteFunction("digitsOnly", 1) { args, result ->
                result!!.set((args!!.getString(0) ?: "").onlyDigits())
            }
            // concat treats NULL operands as empty strings, unlike SQLite's || which yields NULL,
            // so a phone with no code still matches on its number.
            functions += SQLiteFunction("concat", 2) { args, result ->
                result!!.set((args!!.getString(0) ?: "") + (args.getString(1) ?: ""))
            }
            // lowercase uses Kotlin's lowercase, which also lowers Cyrillic letters that SQLite's
            // built-in lower leaves unchanged.
            functions += SQLiteFunction("lowercase", 1) { args, result ->
                result!!.set((args!!.getString(0) ?: "").lowercase())
            }
        }
    }

    private val helper = RequerySQLiteOpenHelperFactory(listOf(functions)).create(
        SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name("contacts.sqlite")
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE `phonebook_employee` (`id` INTEGER NOT NULL, `employee_name` TEXT NOT NULL, `email` TEXT, `job_position` TEXT, `address` TEXT, PRIMARY KEY(`id`))")
                    db.execSQL("CREATE TABLE `employee_phones` (`phone_id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `number` TEXT NOT NULL, `employee_id` INTEGER NOT NULL)")
                }

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            })
            .build(),
    )

    @After
    fun close() = helper.close()

    @Test
    fun searchByPhoneDigitsAndByLowercasedName() {
        val db = helper.writableDatabase
        // Inserted as EmployeesDao.insertEmployeeQuery does, through a raw query.
        val insert = "INSERT INTO phonebook_employee VALUES (?, ?, ?, ?, ?)"
        // The insert runs through query so that its argument array can mix Long, String and null
        // values.
        db.query(insert, arrayOf(1L, "Иванова Анна", null, "Бухгалтер", null)).close()
        db.query(insert, arrayOf(2L, "Петров Пётр", null, "Инженер", null)).close()
        db.execSQL("INSERT INTO employee_phones (code, number, employee_id) VALUES ('+7 (843)', '5551234', 1)")
        db.execSQL("INSERT INTO employee_phones (code, number, employee_id) VALUES (NULL, '5559876', 2)")

        // A row matches on one of three alternatives: the digits of code plus number contain the
        // input, or contain it once prefixed with 7, or once prefixed with 8. The input is bound
        // at the 1st, 3rd and 5th placeholder, and the prefixes at the 2nd and 4th.
        val phone = "(digitsOnly(concat(`code`, `number`)) LIKE '%' || ? || '%' OR concat(?, digitsOnly(concat(`code`, `number`))) LIKE '%' || ? || '%' OR concat(?, digitsOnly(concat(`code`, `number`))) LIKE '%' || ? || '%')"
        val fields = "(lowercase(`employee_name`) LIKE '%' || ? || '%' OR lowercase(`job_position`) LIKE '%' || ? || '%' OR lowercase(`address`) LIKE '%' || ? || '%' OR lowercase(`email`) LIKE '%' || ? || '%')"

        // Row 1's code +7 (843) and number 5551234 give the digits 78435551234, which contain
        // 8435551 directly.
        assertEquals(listOf(1L), db.search(phone, "8435551", "7", "8435551", "8", "8435551"))
        // Row 2 has a NULL code, so concat yields just 5559876, which matches exactly.
        assertEquals(listOf(2L), db.search(phone, "5559876", "7", "5559876", "8", "5559876"))
        assertEquals(listOf(1L), db.search(fields, "иванова", "иванова", "иванова", "иванова"))
        assertEquals(listOf(2L), db.search(fields, "инженер", "инженер", "инженер", "инженер"))
    }

    private fun SupportSQLiteDatabase.search(condition: String, vararg args: String): List<Long> =
        query(
            "SELECT DISTINCT empl.id, empl.employee_name FROM `phonebook_employee` AS empl" +
                " LEFT JOIN `employee_phones` phones ON empl.id = phones.employee_id" +
                " WHERE $condition ORDER BY `employee_name`",
            args,
        ).use { cursor -> List(cursor.count) { cursor.moveToNext(); cursor.getLong(0) } }
}
