/*
 * File states: empty, loaded, error, or loading with an integer progress value.
 */
package ru.cyrodor.employee.ui.core.models

sealed class FileState {
    data object Empty : FileState()
    data object Loaded: FileState()
    data class LoadingProgress(val value: Int): FileState()
    data object Error: FileState()
}
