/*
 * A UI state for a load: a successful result with data, loading, or a failure.
 */
package ru.cyrodor.employee.ui.card.history.viewModel

sealed class CardHistoryState<out T> {

    data class Success<T>(val data: T) : CardHistoryState<T>()

    data object Loading : CardHistoryState<Nothing>()

    data object Error : CardHistoryState<Nothing>()

}
