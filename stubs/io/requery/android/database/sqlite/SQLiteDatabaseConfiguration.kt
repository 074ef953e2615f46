// Stand-in for io.requery:sqlite-android's SQLiteDatabaseConfiguration (not served): the database
// path and the custom functions to register.
package io.requery.android.database.sqlite

class SQLiteDatabaseConfiguration(val path: String, val openFlags: Int) {
    val functions: MutableList<SQLiteFunction> = ArrayList()

    companion object {
        const val MEMORY_DB_PATH = ":memory:"
    }
}
