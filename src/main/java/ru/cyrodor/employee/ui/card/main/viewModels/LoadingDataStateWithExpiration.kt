package ru.cyrodor.employee.ui.card.main.viewModels

import java.util.Date

/**
 * Состояние загрузки с момента, когда данные перейдут в неактуальное состояние
 */
sealed class LoadingDataStateWithExpiration<out T> {

    fun getDataOrNull(): T? {
        return (this as? Success)?.data
    }

    /**
     * @return нужно ли обновить данные
     */
    fun needToUpdate(): Boolean {
        // Every state except Success asks for a reload, IsLoading included. Success asks once
        // expirationAt, in epoch milliseconds, is earlier than now.
        return when (this) {
            is Idle, IsLoading, is Error -> true
            is Success -> this.expirationAt < Date().time
        }
    }

    object Idle : LoadingDataStateWithExpiration<Nothing>()
    object IsLoading : LoadingDataStateWithExpiration<Nothing>()
    object Error : LoadingDataStateWithExpiration<Nothing>()
    data class Success<T>(val data: T, val expirationAt: Long) : LoadingDataStateWithExpiration<T>()
}
