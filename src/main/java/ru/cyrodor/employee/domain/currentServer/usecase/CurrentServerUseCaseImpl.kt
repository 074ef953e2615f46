package ru.cyrodor.employee.domain.currentServer.usecase

import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.data.core.service.ApiServer

/**
 * Текущий сервер API, хранящийся в [KeyStore]
 */
class CurrentServerUseCaseImpl(private val keyStore: KeyStore) : CurrentServerUseCase {

    override val currentApiServer: ApiServer
        get() {
            // A null in the store means the default server, matching how setServer writes it.
            return keyStore.apiServer ?: ApiServer.default
        }

    /**
     * Сервер по умолчанию не сохраняется: вместо него в хранилище записывается null
     */
    override fun setServer(apiServer: ApiServer) {
        keyStore.apiServer = if (apiServer == ApiServer.default) {
            null
        } else {
            apiServer
        }
    }

    /**
     * Computed on each read, so it follows setServer at once.
     */
    override val baseUrl: String
        get() {
            return ApiServer.baseUrl(currentApiServer)
        }
}
