package ru.cyrodor.employee.domain.currentServer.usecase

import ru.cyrodor.employee.data.core.service.ApiServer

/**
 * Текущий сервер API
 */
interface CurrentServerUseCase {
    /** Сменить текущий сервер */
    fun setServer(apiServer: ApiServer)

    /** Текущий сервер */
    val currentApiServer: ApiServer

    /** Текущий URL */
    val baseUrl: String
}
