// Stand-in for io.requery:sqlite-android's RequerySQLiteOpenHelperFactory (not served). Like the
// real one it builds a SQLiteDatabaseConfiguration for the database, lets each option change it,
// and opens the database with its custom functions; the SQLite underneath is sqlite-jdbc's (see
// JdbcSQLiteDatabase.kt), which takes functions of any arity on x86 and Arm alike.
package io.requery.android.database.sqlite

import androidx.sqlite.db.SupportSQLiteOpenHelper

class RequerySQLiteOpenHelperFactory(
    private val configurationOptions: Iterable<ConfigurationOptions> = emptyList(),
) : SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val path = configuration.name
            ?.let { configuration.context.getDatabasePath(it).path }
            ?: SQLiteDatabaseConfiguration.MEMORY_DB_PATH
        val databaseConfiguration = configurationOptions.fold(
            SQLiteDatabaseConfiguration(path, OPEN_READWRITE or OPEN_CREATE),
        ) { config, option -> option.apply(config) }
        return JdbcSQLiteOpenHelper(databaseConfiguration, configuration.name, configuration.callback)
    }

    fun interface ConfigurationOptions {
        fun apply(configuration: SQLiteDatabaseConfiguration): SQLiteDatabaseConfiguration
    }

    private companion object {
        const val OPEN_READWRITE = 0x00000002
        const val OPEN_CREATE = 0x00000004
    }
}
