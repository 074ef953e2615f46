/*
 * Holds the app's single Room database of phonebook departments, employees and phones. The data is
 * stored in contacts.sqlite and opened through the Requery SQLite helper instead of the framework
 * one. Callers go through getInstance, which returns the cached instance or, on first use, builds
 * it under a lock. The build step registers the 1→2 migration and three custom functions that SQL
 * queries can call. The migration rebuilds the department and employee tables with cascading
 * foreign keys, removing beforehand the rows that would break them. The DAOs are reached through
 * the abstract properties Room implements.
 */
package ru.cyrodor.employee.data.phonebook.db

import android.app.Application

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration

import io.requery.android.database.sqlite.RequerySQLiteOpenHelperFactory
import io.requery.android.database.sqlite.SQLiteDatabaseConfiguration
import io.requery.android.database.sqlite.SQLiteFunction

import ru.cyrodor.employee.core.db.LocalDateTimeConverter
import ru.cyrodor.employee.core.utilities.onlyDigits
import ru.cyrodor.employee.data.phonebook.db.dao.DepartmentsDao
import ru.cyrodor.employee.data.phonebook.db.dao.EmployeesDao
import ru.cyrodor.employee.data.phonebook.db.dao.PhonesDao
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookDepartment
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookEmployee
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookPhone

/**
 * Version 2 is the target of MIGRATION_1_2, so a file still at version 1 is upgraded by it when
 * the database is opened.
 */
@Database(
    entities = [
        PhonebookDepartment::class,
        PhonebookEmployee::class,
        PhonebookPhone::class,
    ],
    version = 2,
)
@TypeConverters(LocalDateTimeConverter::class)
abstract class PhonebookDatabase : RoomDatabase() {

    companion object {

        /**
         * This is the file name inside the app's databases directory. It is used both by Room's
         * builder and to build the absolute path for the Requery configuration, so the two refer
         * to the same file.
         */
        private const val DB_PATH = "contacts.sqlite"

        /**
         * Volatile so that a thread reading it outside the lock in getInstance sees the instance
         * once another thread has published it.
         */
        @Volatile
        private var INSTANCE: PhonebookDatabase? = null

        /**
         * This is the fast path without a lock. If no instance is cached, createDatabase checks
         * again under its lock, so concurrent first calls still end with one shared instance.
         */
        fun getInstance(app: Application): PhonebookDatabase {
            val instance = INSTANCE
            if (instance != null) {
                return instance
            }
            return createDatabase(app)
        }

        /**
         * SQLite's ALTER TABLE cannot add a foreign key, so each table is copied into a _temp
         * table with the new schema, the old one is dropped, and the copy is renamed. INSERT …
         * SELECT * copies by column position, so the old tables must have exactly these columns in
         * this order.
         */
        private val MIGRATION_1_2 = Migration(1, 2) { database ->
            database.execSQL("DROP TABLE IF EXISTS `phonebook_department_temp`")
            // In the new table, parent_id references department ids with ON DELETE CASCADE. Where
            // foreign keys are enforced, deleting a department then also deletes the departments
            // under it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `phonebook_department_temp` (`id` INTEGER NOT NULL, `left_key` INTEGER NOT NULL, `right_key` INTEGER NOT NULL, `level` INTEGER NOT NULL, `modified_date` TEXT, `parent_id` INTEGER, `department_name` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parent_id`) REFERENCES `phonebook_department`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)")
            // Any department at level -1 is dropped before the copy. Its employees then fall out
            // in the orphan cleanup below, because their department_id no longer matches a row.
            database.execSQL("DELETE FROM `phonebook_department` WHERE `level` = -1")
            database.execSQL("INSERT INTO `phonebook_department_temp` SELECT * FROM `phonebook_department`")
            database.execSQL("DROP TABLE `phonebook_department`")
            database.execSQL("ALTER TABLE `phonebook_department_temp` RENAME TO `phonebook_department`")
            // Dropping the old table also dropped its indexes, so they are created again on the
            // renamed table under the names Room expects for the entity.
            database.execSQL("CREATE INDEX `index_phonebook_department_id` ON `phonebook_department` (`id`)")
            database.execSQL("CREATE INDEX `index_phonebook_department_parent_id` ON `phonebook_department` (`parent_id`)")
            database.execSQL("CREATE INDEX `index_phonebook_department_left_key` ON `phonebook_department` (`left_key`)")
            database.execSQL("CREATE INDEX `index_phonebook_department_right_key` ON `phonebook_department` (`right_key`)")

            database.execSQL("DROP TABLE IF EXISTS `phonebook_employee_temp`")
            // The new employee table ties department_id to a department with ON DELETE CASCADE.
            database.execSQL("CREATE TABLE IF NOT EXISTS `phonebook_employee_temp` (`id` INTEGER NOT NULL, `department_id` INTEGER NOT NULL, `employee_name` TEXT NOT NULL, `email` TEXT, `job_position` TEXT, `address` TEXT, `image_url` TEXT, `is_head_of_dept` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`department_id`) REFERENCES `phonebook_department`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)")
            // удаляем работников, которые привязаны к несущ. отделам
            database.execSQL("DELETE FROM `phonebook_employee` WHERE `department_id` NOT IN (SELECT `id` FROM `phonebook_department`)")
            // удаляем все телефоны, которые привязаны к несущ. работникам
            database.execSQL("DELETE FROM `employee_phones` WHERE `employee_id` NOT IN (SELECT `id` FROM `phonebook_employee`)")
            // Employees were purged before phones, so the phones of employees removed a step
            // earlier were caught too. Every copied employee now points at an existing department.
            database.execSQL("INSERT INTO `phonebook_employee_temp` SELECT * FROM `phonebook_employee`")
            database.execSQL("DROP TABLE `phonebook_employee`")
            database.execSQL("ALTER TABLE `phonebook_employee_temp` RENAME TO `phonebook_employee`")
            database.execSQL("CREATE INDEX `index_phonebook_employee_department_id` ON `phonebook_employee` (`department_id`)")
        }

        /**
         * Synchronized on the companion object, so only one thread runs this at a time. The second
         * check returns an instance that a racing thread has just built.
         */
        @Synchronized
        private fun createDatabase(app: Application): PhonebookDatabase {
            val newInstance = INSTANCE
            if (newInstance != null) {
                return newInstance
            }
            Room.databaseBuilder(
                app,
                PhonebookDatabase::class.java,
                DB_PATH,
            ).addMigrations(MIGRATION_1_2)
                .openHelperFactory { roomConfiguration ->
                    val configuration = SQLiteDatabaseConfiguration(
                        app.getDatabasePath(DB_PATH).path,
                        6
                    )
                    // пользовательские функции, доступные в SQL-запросах
                    configuration.functions.addAll(
                        listOf(
                            SQLiteFunction("digitsOnly", 1) { args, result ->
                                if (args == null || result == null) return@SQLiteFunction
                                // A NULL argument is read as an empty string, so digitsOnly(NULL)
                                // gives the same result as digitsOnly('') instead of NULL.
                                result.set((args.getString(0) ?: "").onlyDigits())
                            },
                            SQLiteFunction("concat", 2) { args, result ->
                                if (args == null || result == null) return@SQLiteFunction
                                // SQLite's || operator gives NULL if either side is NULL, but here
                                // concat(NULL, '123') gives '123'.
                                result.set((args.getString(0) ?: "") + (args.getString(1) ?: ""))
                            },
                            SQLiteFunction("lowercase", 1) { args, result ->
                                if (args == null || result == null) return@SQLiteFunction
                                // Kotlin's lowercase() uses the root locale and also folds
                                // Cyrillic letters, which SQLite's built-in lower() leaves
                                // unchanged without ICU.
                                result.set((args.getString(0) ?: "").lowercase())
                            },
                        )
                    )

                    // The lambda ignores the configuration it is handed and returns the one built
                    // above, which carries the path and the three functions.
                    val configOpt = RequerySQLiteOpenHelperFactory.ConfigurationOptions {
                        configuration
                    }

                    // Room's own configuration, with its name, callbacks and migrations, goes to
                    // the Requery factory, which creates the open helper Room uses.
                    RequerySQLiteOpenHelperFactory(listOf(configOpt)).create(roomConfiguration)
                }.build().also { database ->
                    INSTANCE = database
                }
            // Set by also just above, so it is not null here.
            return INSTANCE!!
        }
    }

    /**
     * Room generates these getters in its subclass of this database.
     */
    abstract val employeesDao: EmployeesDao

    abstract val departmentsDao: DepartmentsDao

    abstract val phonesDao: PhonesDao
}
