/*
 * Models a load as initial, loading, failed or succeeded; only Success carries data, which
 * getDataOrNull returns, otherwise null.
 */
package ru.cyrodor.employee.ui.card.main.viewModels

sealed class LoadingDataState<out T> {

    fun getDataOrNull(): T? {
        return (this as? Success)?.data
    }

    object Init : LoadingDataState<Nothing>()
    object Loading : LoadingDataState<Nothing>()
    object Error : LoadingDataState<Nothing>()
    class Success<T>(val data: T) : LoadingDataState<T>()

}
