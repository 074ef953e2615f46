/*
 * Tracks a single load as Idle, IsLoading, Success, or Error, where Error carries its
 * ErrorManagerError inside a SingleEvent.
 */
package ru.cyrodor.employee.core.dataStates

import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.SingleEvent

sealed class LoadingState {

	object Idle : LoadingState()

	object IsLoading : LoadingState()

	object Success : LoadingState()

	data class Error(
		val errorEvent: SingleEvent<ErrorManagerError>
	) : LoadingState()
}
