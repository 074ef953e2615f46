/*
 * Reports an upsert outcome: row counts for a batch, or insert/update flags for one row.
 */
package ru.cyrodor.employee.core.db

sealed class UpsertResult {
    data class Multiple(
        val insertCount: Int,
        val updateCount: Int
    ) : UpsertResult()

    data class Single(
        val isInserted: Boolean,
        val isUpdated: Boolean
    ) : UpsertResult()
}
