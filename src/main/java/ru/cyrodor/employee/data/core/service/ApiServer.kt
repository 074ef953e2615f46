/*
 * Lists the API environments, each taking its host from getApiServerUrl, and compares URL hosts by
 * their last two domain labels. The companion supplies headers from a Koin-injected
 * HeadersFactory, PROD as default and the https base URL.
 */
package ru.cyrodor.employee.data.core.service

import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.core.network.HeadersFactory
import ru.cyrodor.employee.core.utilities.tryParseToUri

enum class ApiServer {
    PROD, STAGE, DEV, TEST;

    val host: String
        get() = getApiServerUrl(this)

    fun shouldAddHeaders(path: String): Boolean {
        val mainUrlNamespace = host.split(".").takeLast(2)
        val otherUrlNamespace = path.tryParseToUri()?.host?.split(".")?.takeLast(2) ?: return false

        return mainUrlNamespace.size == 2 &&
                otherUrlNamespace.size == 2 &&
                mainUrlNamespace == otherUrlNamespace
    }

    companion object {
        private val headersFactory: HeadersFactory by KoinJavaComponent.inject(HeadersFactory::class.java)

        val customHeaders: Map<String, String>
            get() = headersFactory.customHeaders

        val default: ApiServer = PROD

        fun baseUrl(apiServer: ApiServer) = "https://" + apiServer.host + '/'
    }
}
