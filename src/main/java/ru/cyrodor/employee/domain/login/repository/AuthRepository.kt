/*
 * Declares the authentication calls: token refresh and revocation, login and registration
 * confirmed by a code, and sending or validating verification codes.
 */
package ru.cyrodor.employee.domain.login.repository

import java.time.LocalDate

import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.data.auth.dto.Gender
import ru.cyrodor.employee.data.auth.dto.response.AuthUserInfo
import ru.cyrodor.employee.data.core.service.ApiResponse

/**
 * Every call wraps its outcome in ApiResponse.
 */
interface AuthRepository {

	/**
	 * This is the only member that is not suspend, so callers can invoke it outside a coroutine
	 * and implementations must return synchronously.
	 */
	fun refreshToken(accessToken: String, refreshToken: String) : ApiResponse<AuthUserInfo>
	suspend fun login(user: AuthUser, confirmType: String, confirmCode: String) : ApiResponse<AuthUserInfo>
	suspend fun registration(user: AuthUser, sex: Gender, birthdate: LocalDate, email: String, code: String) : ApiResponse<AuthUserInfo>
	suspend fun sendRegisterCode(phone: String) : ApiResponse<Unit>
	suspend fun validateRegisterCode(phone: String, code: String) : ApiResponse<Unit>
	suspend fun revokeToken() : ApiResponse<Unit>
	suspend fun sendLoginCode(user: AuthUser, codeType: CodeType): ApiResponse<Unit>
}
