// Part of the io.requery:sqlite-android stand-in (not served): androidx.sqlite's open helper and
// database over one sqlite-jdbc connection, with the configuration's custom functions registered
// on it. A lock held from the outermost beginTransaction to its endTransaction keeps other threads
// out of a transaction, as the framework's single writer connection does; nested transactions
// commit only when every level succeeded.
package io.requery.android.database.sqlite

import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDoneException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import android.util.Pair
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.io.File
import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException
import java.util.Locale
import java.util.Properties
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.sqlite.JDBC
import org.sqlite.SQLiteErrorCode

internal class JdbcSQLiteOpenHelper(
    private val configuration: SQLiteDatabaseConfiguration,
    override val databaseName: String?,
    private val callback: SupportSQLiteOpenHelper.Callback,
) : SupportSQLiteOpenHelper {

    private var database: JdbcSQLiteDatabase? = null

    override val writableDatabase: SupportSQLiteDatabase
        get() = open()

    override val readableDatabase: SupportSQLiteDatabase
        get() = open()

    /**
     * One connection serves every thread, so the journal mode stays SQLite's default.
     */
    override fun setWriteAheadLoggingEnabled(enabled: Boolean) = Unit

    @Synchronized
    override fun close() {
        database?.close()
        database = null
    }

    @Synchronized
    private fun open(): JdbcSQLiteDatabase {
        database?.takeIf { it.isOpen }?.let { return it }
        val path = configuration.path
        if (path != SQLiteDatabaseConfiguration.MEMORY_DB_PATH) File(path).parentFile?.mkdirs()
        val connection = JDBC.createConnection("jdbc:sqlite:$path", Properties())
        configuration.functions.forEach { connection.register(it) }
        val db = JdbcSQLiteDatabase(connection, path)
        callback.onConfigure(db)
        val version = db.version
        if (version != callback.version) {
            db.beginTransaction()
            try {
                when {
                    version == 0 -> callback.onCreate(db)
                    version > callback.version -> callback.onDowngrade(db, version, callback.version)
                    else -> callback.onUpgrade(db, version, callback.version)
                }
                db.version = callback.version
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        callback.onOpen(db)
        database = db
        return db
    }

    private fun Connection.register(function: SQLiteFunction) {
        val jdbcFunction = object : org.sqlite.Function() {
            override fun xFunc() {
                val args = object : SQLiteFunction.Args {
                    override fun getString(arg: Int): String? = value_text(arg)
                }
                val result = object : SQLiteFunction.Result {
                    override fun set(value: String?) = result(value)
                }
                function.callback.callback(args, result)
            }
        }
        org.sqlite.Function.create(this, function.name, jdbcFunction, function.numArgs, 0)
    }
}

internal class JdbcSQLiteDatabase(
    private val connection: Connection,
    override val path: String,
) : SupportSQLiteDatabase {

    private class Transaction {
        var successful = false
        var childFailed = false
    }

    private val lock = ReentrantLock()
    private val transactions = ArrayDeque<Transaction>()

    override fun compileStatement(sql: String): SupportSQLiteStatement = Statement(sql)

    override fun beginTransaction() = begin("BEGIN EXCLUSIVE")

    override fun beginTransactionNonExclusive() = begin("BEGIN IMMEDIATE")

    override fun beginTransactionWithListener(transactionListener: SQLiteTransactionListener) =
        unsupported()

    override fun beginTransactionWithListenerNonExclusive(
        transactionListener: SQLiteTransactionListener,
    ) = unsupported()

    private fun begin(sql: String) {
        lock.lock()
        try {
            if (transactions.isEmpty()) execSQL(sql)
            transactions.addLast(Transaction())
        } catch (e: Exception) {
            lock.unlock()
            throw e
        }
    }

    override fun setTransactionSuccessful() {
        check(lock.isHeldByCurrentThread && transactions.isNotEmpty()) { "no transaction" }
        transactions.last().successful = true
    }

    override fun endTransaction() {
        check(lock.isHeldByCurrentThread && transactions.isNotEmpty()) { "no transaction" }
        try {
            val transaction = transactions.removeLast()
            val succeeded = transaction.successful && !transaction.childFailed
            when {
                transactions.isEmpty() -> execSQL(if (succeeded) "COMMIT" else "ROLLBACK")
                !succeeded -> transactions.last().childFailed = true
            }
        } finally {
            lock.unlock()
        }
    }

    override fun inTransaction() = lock.isHeldByCurrentThread && transactions.isNotEmpty()

    override val isDbLockedByCurrentThread: Boolean
        get() = lock.isHeldByCurrentThread

    /**
     * Always false, so a transaction is never yielded, where the framework ends it, lets a waiting
     * thread take the lock and begins again when another thread is waiting.
     */
    override fun yieldIfContendedSafely() = false

    override fun yieldIfContendedSafely(sleepAfterYieldDelayMillis: Long) = false

    override var version: Int
        get() = longForQuery("PRAGMA user_version").toInt()
        set(value) = execSQL("PRAGMA user_version = $value")

    override val maximumSize: Long
        get() = longForQuery("PRAGMA max_page_count") * pageSize

    override fun setMaximumSize(numBytes: Long): Long = unsupported()

    override var pageSize: Long
        get() = longForQuery("PRAGMA page_size")
        set(value) = execSQL("PRAGMA page_size = $value")

    override fun query(query: String): Cursor = query(SimpleSQLiteQuery(query))

    override fun query(query: String, bindArgs: Array<out Any?>): Cursor =
        query(SimpleSQLiteQuery(query, bindArgs))

    /**
     * A statement that returns no rows (the app inserts through Room's raw queries) runs and gives
     * an empty cursor, as on the framework.
     */
    override fun query(query: SupportSQLiteQuery): Cursor =
        runStatement(query.sql, Bindings().also { query.bindTo(it) }) { statement ->
            if (statement.execute()) statement.resultSet.toCursor() else MatrixCursor(emptyArray())
        }

    /**
     * The cancellation signal is ignored, so a running query cannot be cancelled, unlike on the
     * framework.
     */
    override fun query(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal?): Cursor =
        query(query)

    /**
     * Every member that calls unsupported() (insert, delete, update, setMaximumSize, the listener
     * transactions, attachedDbs, the integrity check) throws here, where the framework carries it
     * out.
     */
    override fun insert(table: String, conflictAlgorithm: Int, values: android.content.ContentValues): Long =
        unsupported()

    override fun delete(table: String, whereClause: String?, whereArgs: Array<out Any?>?): Int =
        unsupported()

    override fun update(
        table: String,
        conflictAlgorithm: Int,
        values: android.content.ContentValues,
        whereClause: String?,
        whereArgs: Array<out Any?>?,
    ): Int = unsupported()

    override fun execSQL(sql: String) = execSQL(sql, emptyArray())

    override fun execSQL(sql: String, bindArgs: Array<out Any?>) {
        val bindings = Bindings().also { SimpleSQLiteQuery.bind(it, bindArgs) }
        runStatement(sql, bindings) { it.execute() }
    }

    /**
     * Fixed at false because the configuration's openFlags are never read here and the connection
     * always opens read-write, where the framework reports the real mode.
     */
    override val isReadOnly = false

    override val isOpen: Boolean
        get() = !connection.isClosed

    override fun needUpgrade(newVersion: Int) = newVersion > version

    /**
     * Ignored, where the framework sets the locale that its LOCALIZED collation uses.
     */
    override fun setLocale(locale: Locale) = Unit

    /**
     * Ignored: runStatement prepares each statement anew, so there is no statement cache to size.
     */
    override fun setMaxSqlCacheSize(cacheSize: Int) = Unit

    override fun setForeignKeyConstraintsEnabled(enabled: Boolean) =
        execSQL("PRAGMA foreign_keys = ${if (enabled) "ON" else "OFF"}")

    /**
     * Always false, and logging stays off, where the framework turns on write-ahead logging for a
     * file database and returns true.
     */
    override fun enableWriteAheadLogging() = false

    override fun disableWriteAheadLogging() = Unit

    override val isWriteAheadLoggingEnabled = false

    override val attachedDbs: List<Pair<String, String>>
        get() = unsupported()

    override val isDatabaseIntegrityOk: Boolean
        get() = unsupported()

    override fun close() = lock.withLock { connection.close() }

    private fun longForQuery(sql: String) = runStatement(sql, Bindings()) { it.simpleLong() }

    /**
     * Runs one statement under the lock, with its bindings, and turns SQLite's errors into the
     * framework's exceptions.
     */
    private fun <T> runStatement(sql: String, bindings: Bindings, block: (PreparedStatement) -> T): T =
        lock.withLock {
            try {
                connection.prepareStatement(sql).use { statement ->
                    bindings.applyTo(statement)
                    block(statement)
                }
            } catch (e: SQLException) {
                // An extended code keeps its primary code in the low byte (2067, a UNIQUE failure,
                // & 0xff = 19, SQLITE_CONSTRAINT). Only that code gets its own class here, while
                // the framework also raises SQLiteFullException, SQLiteDiskIOException and other
                // subclasses.
                throw if ((e.errorCode and 0xff) == SQLiteErrorCode.SQLITE_CONSTRAINT.code) {
                    SQLiteConstraintException(e.message)
                } else {
                    SQLiteException(e.message, e)
                }
            }
        }

    private fun PreparedStatement.simpleLong(): Long = executeQuery().simpleLong()

    private fun ResultSet.simpleLong(): Long =
        use { if (it.next()) it.getLong(1) else throw SQLiteDoneException() }

    private fun ResultSet.toCursor(): Cursor = use { rows ->
        val meta = rows.metaData
        val columns = Array(meta.columnCount) { meta.getColumnLabel(it + 1) }
        MatrixCursor(columns).apply {
            while (rows.next()) {
                addRow(Array(columns.size) { rows.getObject(it + 1) })
            }
        }
    }

    private fun unsupported(): Nothing =
        throw UnsupportedOperationException("not used by the app, not in the stand-in")

    private open class Bindings : SupportSQLiteProgram {
        private val values = mutableMapOf<Int, Any?>()

        override fun bindNull(index: Int) = values.set(index, null)

        override fun bindLong(index: Int, value: Long) = values.set(index, value)

        override fun bindDouble(index: Int, value: Double) = values.set(index, value)

        override fun bindString(index: Int, value: String) = values.set(index, value)

        override fun bindBlob(index: Int, value: ByteArray) = values.set(index, value)

        override fun clearBindings() = values.clear()

        override fun close() = Unit

        fun applyTo(statement: PreparedStatement) =
            values.forEach { (index, value) -> statement.setObject(index, value) }
    }

    private inner class Statement(private val sql: String) : Bindings(), SupportSQLiteStatement {

        override fun execute() {
            runStatement(sql, this) { it.execute() }
        }

        override fun executeUpdateDelete(): Int = runStatement(sql, this) { it.executeUpdate() }

        /**
         * The new row's id, or -1 when no row was inserted (e.g. INSERT OR IGNORE hit a
         * conflict), as the framework answers.
         */
        override fun executeInsert(): Long = runStatement(sql, this) { statement ->
            if (statement.executeUpdate() > 0) {
                connection.createStatement().use { it.executeQuery("SELECT last_insert_rowid()").simpleLong() }
            } else {
                -1L
            }
        }

        override fun simpleQueryForLong(): Long = runStatement(sql, this) { it.simpleLong() }

        override fun simpleQueryForString(): String? = runStatement(sql, this) { statement ->
            statement.executeQuery().use { if (it.next()) it.getString(1) else throw SQLiteDoneException() }
        }
    }
}
