/*
 * Models a screen's load as loading, success carrying typed data, or a data-less error.
 */
package ru.cyrodor.employee.ui.profile.personalData.viewModel

sealed class PersonalDataState<out T> {
    data object Loading : PersonalDataState<Nothing>()
    data class Success<out T>(val data: T) : PersonalDataState<T>()
    data object Error : PersonalDataState<Nothing>()
}
