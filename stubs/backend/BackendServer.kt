// Stands in for the app's backend server, which cannot be had here: https://api-employee.corp.example/api/
// (with the /media/ files and /static/ pages of that host) and the version file
// https://mobile.cloud.example/emp/version.droid. It listens on port 443 of the address the hosts file gives its host (127.0.0.1) with the self-signed
// certificate of backend.p12; the test and launcher JVMs reach it through the hosts file beside this
// file (-Djdk.net.hosts.file) and trust that certificate (-Djavax.net.ssl.trustStore). Its state lives
// in memory, seeded from data.json. Tests and the launcher start it in-process; `main` runs it alone.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.time.Instant
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class BackendServer(dir: File = File(System.getProperty("backend.dir") ?: "stubs/backend")) {
    private val keyStore = File(dir, "backend.p12")
    val state = State(File(dir, "data.json"))
    private val routes = Routes().apply {
        users(state)
        alfa(state)
        orders(state)
        feedback(state)
        events(state)
    }
    private val failures = mutableListOf<Failure>()
    private var server: HttpsServer? = null
    private val executor = Executors.newFixedThreadPool(4)

    private class Failure(val path: String, val status: Int, val message: String, val systemMessage: String?)

    fun start(port: Int = 443): BackendServer {
        val password = "stand-in".toCharArray()
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply {
            init(KeyStore.getInstance("PKCS12").apply { keyStore.inputStream().use { load(it, password) } }, password)
        }
        val ssl = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        // The address the app's host name has in the JVM's hosts file (-Djdk.net.hosts.file).
        val address = InetAddress.getByName(java.net.URI(HOST).host)
        server = HttpsServer.create(InetSocketAddress(address, port), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            executor = this@BackendServer.executor
            createContext("/") { exchange -> exchange.use { handle(it) } }
            start()
        }
        log("listening on ${address.hostAddress}:$port; sign-in codes ${state.codes}")
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
        executor.shutdown()
    }

    // For tests: answers, tokens and back-office actions a test may ask for.

    /** Makes every API call whose path (after /api/) starts with [path] answer [status] until [clearFailures]. */
    fun failWith(path: String, status: Int, systemMessage: String? = null, message: String = "Failure asked for by a test") =
        synchronized(state) { failures += Failure(path.trim('/'), status, message, systemMessage) }

    fun clearFailures() = synchronized(state) { failures.clear() }

    /** Expires every access token given so far; their refresh tokens still work. */
    fun expireTokens() = synchronized(state) { state.sessions.forEach { it.expiresAt = Instant.EPOCH } }

    /** Makes the version file say this build (100) is no longer supported, or offer an update. */
    fun setVersion(unsupported: Boolean = false, update: Boolean = false, revision: Int = 1) = synchronized(state) {
        state.version["unsupported"] = mapOf("build" to if (unsupported) 100 else 90, "revision" to revision, "text" to "This version of the app is no longer supported. Please update it.")
        state.version["update"] = mapOf("build" to if (update) 101 else 90, "revision" to revision, "text" to "A new version of the app is available.")
    }

    fun answerHotline(id: Long, answer: String) = synchronized(state) { answerHotline(state, id, answer) }

    fun setOrderStatus(id: String, status: String) = synchronized(state) { setOrderStatus(state, id, status) }

    fun removePhonebookEmployee(id: Long) = synchronized(state) { removePhonebookEmployee(state, id) }

    fun addPhonebookDepartment(id: Long, parentId: Long?, name: String) =
        synchronized(state) { addPhonebookDepartment(state, id, parentId, name) }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val reply = try {
            synchronized(state) { answer(exchange, path) }
        } catch (e: ApiError) {
            error(e.status, e.message, e.systemMessage)
        } catch (e: Exception) {
            e.printStackTrace()
            error(500, "Internal error: $e", null)
        }
        log("${exchange.requestMethod} $path -> ${reply.status}")
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.write(reply.body)
    }

    private fun answer(exchange: HttpExchange, path: String): Reply {
        val method = exchange.requestMethod
        if (method == "GET") {
            when {
                path == "/emp/version.droid" -> return Reply(200, "application/json", Json.write(state.version))
                path.startsWith("/static/") -> state.staticPages[path.removePrefix("/static/")]?.let {
                    return Reply(200, "text/html; charset=utf-8", it.toByteArray())
                }
                path.startsWith("/media/") -> state.media(path.removePrefix("/media/"))?.let { return it }
            }
        }
        if (!path.startsWith("/api/")) throw ApiError(404, "Not found")
        val apiPath = path.removePrefix("/api/").trim('/')
        failures.find { apiPath.startsWith(it.path) }?.let { throw ApiError(it.status, it.message, it.systemMessage) }
        val (route, params) = routes.find(method, apiPath) ?: throw ApiError(404, "Not found")
        val call = Call(exchange, params, exchange.requestBody.readBytes())
        if (!route.public) {
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            call.session = state.sessions.find { it.access == token && it.expiresAt.isAfter(Instant.now()) }
                ?: throw ApiError(401, "The access token is missing, unknown or expired")
        }
        return when (val result = route.handler(call)) {
            is Reply -> result
            Unit -> Reply(200, "application/json", "{}".toByteArray())
            else -> Reply(200, "application/json", Json.write(result))
        }
    }

    private fun error(status: Int, message: String?, systemMessage: String?) =
        Reply(status, "application/json", Json.write(mapOf("message" to message, "system_message" to systemMessage)))

    companion object {
        /** Runs the server alone, from the repository root, until it is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            BackendServer().start(args.firstOrNull()?.toInt() ?: 443)
        }
    }
}

fun log(message: String) = println("[backend] $message")
