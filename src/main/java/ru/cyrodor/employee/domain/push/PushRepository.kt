/*
 * Declares one suspending call that registers a push identifier and reports the outcome through
 * ApiResponse.
 */
package ru.cyrodor.employee.domain.push

import ru.cyrodor.employee.data.core.service.ApiResponse

interface PushRepository {
    suspend fun registerToken(pushId: String): ApiResponse<Unit>
}
