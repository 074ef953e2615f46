// Stand-in for io.requery:sqlite-android's SQLiteFunction (not served): a custom SQL function that
// the stand-in's open helper registers on each connection it opens.
package io.requery.android.database.sqlite

class SQLiteFunction(val name: String, val numArgs: Int, val callback: Function) {

    fun interface Function {
        fun callback(args: Args?, result: Result?)
    }

    interface Args {
        fun getString(arg: Int): String?
    }

    interface Result {
        fun set(value: String?)
    }
}
