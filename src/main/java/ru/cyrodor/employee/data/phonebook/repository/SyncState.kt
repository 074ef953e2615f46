/*
 * Closed set of sync states: idle, loading, or error.
 */
package ru.cyrodor.employee.data.phonebook.repository

sealed class SyncState {
    data object Idle : SyncState()
    data object Loading : SyncState()
    data object Error : SyncState()
}
