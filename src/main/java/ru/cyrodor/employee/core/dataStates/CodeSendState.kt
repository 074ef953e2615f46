/*
 * Models the states of sending a code, each tied to the AuthUser it belongs to, and gives two
 * checks over the current state. isCodeValid holds only for a Timer, CooldownTimer or unexpired
 * CanResend of the same AuthUser, while canResendCode allows a resend unless a loading or timer
 * state belongs to that same AuthUser.
 */
package ru.cyrodor.employee.core.dataStates

import java.util.Date

import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.SingleEvent
import ru.cyrodor.employee.data.auth.dto.AuthUser

sealed class CodeSendState(val lastCodeId: AuthUser) {

	data class IsLoading(val codeId: AuthUser) : CodeSendState(codeId)

	data class Timer(
		val codeId: AuthUser,
		val seconds: Long
	) : CodeSendState(codeId)

	data class CanResend(
		val codeId: AuthUser,
		val expirationTime: Long
	) : CodeSendState(codeId)

	data class CooldownTimer(
		val codeId: AuthUser,
		val seconds: Long
	) : CodeSendState(codeId)

	data class Error(
		val codeId: AuthUser,
		val errorEvent: SingleEvent<ErrorManagerError>
	) : CodeSendState(codeId) {

		val isRegisterRequired: Boolean
			get() {
				// True only when the wrapped error is a ServerError with responseCode 420.
				val error = errorEvent.peekContent()
				return error is ErrorManagerError.ServerError && error.responseCode == 420
			}
	}

	companion object {

		/**
		 * expirationTime is compared with Date().time, so it is in epoch milliseconds, and a
		 * CanResend past that moment is no longer valid.
		 */
		fun isCodeValid(codeId: AuthUser, state: CodeSendState?): Boolean = when (state) {
			null -> false
			is IsLoading -> false
			is Timer -> state.lastCodeId == codeId
			is CanResend -> state.lastCodeId == codeId && Date().time < state.expirationTime
			is CooldownTimer -> state.lastCodeId == codeId
			is Error -> false
		}

		/**
		 * A Timer for the same AuthUser blocks a resend, but a Timer for a different AuthUser
		 * allows it.
		 */
		fun canResendCode(codeId: AuthUser, state: CodeSendState?): Boolean = when (state) {
			null -> true
			is IsLoading, is Timer, is CooldownTimer -> state.lastCodeId != codeId
			is CanResend, is Error -> true
		}
	}
}
