/*
 * Counts of rows inserted, updated and deleted in one named table, each defaulting to zero.
 */
package ru.cyrodor.employee.data.phonebook.models

class SyncResult(
    val entityName: String,
    val inserted: Int = 0,
    val updated: Int = 0,
    val deleted: Int = 0
) {
    val displayString get() = "$entityName table: inserted=$inserted, updated=$updated, deleted=$deleted"
}
