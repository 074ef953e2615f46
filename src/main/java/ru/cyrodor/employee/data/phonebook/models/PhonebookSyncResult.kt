/*
 * Renders per-table sync results as a report headed by the data key, printing "0 entries updated"
 * when the list is empty.
 */
package ru.cyrodor.employee.data.phonebook.models

class PhonebookSyncResult(
    val syncResults: List<SyncResult>,
    val dataKey: String
) {
    val displayString get() =
        syncResults
        .joinToString(separator = "\n") { it.displayString }
        .ifBlank { "0 entries updated" }
        .let { "SyncDataKey = $dataKey\n$it" }
}
