// Stands in for the app's backend server (see BackendServer.kt): the HTTP plumbing of the stand-in,
// routes, requests, JSON and multipart bodies.
package backend

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import okio.Buffer

typealias Obj = MutableMap<String, Any?>

/** An answer in the app's error body {"message", "system_message"}. */
class ApiError(val status: Int, message: String, val systemMessage: String? = null) : RuntimeException(message)

class Reply(val status: Int, val contentType: String, val body: ByteArray)

class Part(val name: String, val filename: String?, val contentType: String?, val data: ByteArray)

class Call(val exchange: HttpExchange, val params: Map<String, String>, val body: ByteArray) {
    var session: Session? = null

    val user: Obj get() = session?.user ?: throw ApiError(401, "Authorisation required")

    val query: Map<String, String> by lazy {
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            decode(key) to decode(it.substringAfter('=', ""))
        }
    }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    fun param(name: String): String = params.getValue(name)

    /** The JSON body as an object; a missing or malformed one answers 400. */
    fun obj(): Obj = json() as? Obj ?: throw ApiError(400, "A JSON object is expected")

    fun list(): List<Any?> = json() as? List<Any?> ?: throw ApiError(400, "A JSON array is expected")

    private fun json(): Any? = try {
        Json.parse(String(body, Charsets.UTF_8))
    } catch (e: Exception) {
        throw ApiError(400, "Malformed JSON body")
    }

    val parts: List<Part> by lazy { Multipart.parse(header("Content-Type"), body) }

    fun field(name: String): String? = parts.find { it.name == name && it.filename == null }?.let { String(it.data, Charsets.UTF_8) }

    private fun decode(s: String) = URLDecoder.decode(s, Charsets.UTF_8)
}

class Route(val method: String, private val segments: List<String>, val public: Boolean, val handler: (Call) -> Any?) {
    fun match(method: String, path: String): Map<String, String>? {
        if (method != this.method) return null
        val parts = split(path)
        if (parts.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        segments.zip(parts).forEach { (pattern, part) ->
            when {
                pattern.startsWith("{") -> params[pattern.trim('{', '}')] = URLDecoder.decode(part, Charsets.UTF_8)
                pattern != part -> return null
            }
        }
        return params
    }

    companion object {
        /** Trailing slashes do not count: the app writes some paths with one, some without. */
        fun split(path: String) = path.trim('/').split('/').filter { it.isNotEmpty() }
    }
}

/** The API's routes, under /api/; the first that matches answers, so literal paths go first. */
class Routes {
    val all = mutableListOf<Route>()

    fun get(path: String, public: Boolean = false, handler: (Call) -> Any?) = add("GET", path, public, handler)
    fun post(path: String, public: Boolean = false, handler: (Call) -> Any?) = add("POST", path, public, handler)
    fun patch(path: String, handler: (Call) -> Any?) = add("PATCH", path, false, handler)
    fun delete(path: String, handler: (Call) -> Any?) = add("DELETE", path, false, handler)

    private fun add(method: String, path: String, public: Boolean, handler: (Call) -> Any?) {
        all += Route(method, Route.split(path), public, handler)
    }

    fun find(method: String, path: String): Pair<Route, Map<String, String>>? {
        all.forEach { route -> route.match(method, path)?.let { return route to it } }
        return null
    }
}

object Json {
    fun parse(text: String): Any? = normalise(JsonReader.of(Buffer().writeUtf8(text)).readJsonValue())

    fun write(value: Any?): ByteArray {
        val buffer = Buffer()
        JsonWriter.of(buffer).apply { serializeNulls = true }.use { it.jsonValue(value) }
        return buffer.readByteArray()
    }

    /** Moshi reads every number as Double: whole ones become Long so that ids stay "7", not "7.0". */
    private fun normalise(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < 1e15) value.toLong() else value
        is MutableMap<*, *> -> {
            @Suppress("UNCHECKED_CAST")
            (value as MutableMap<String, Any?>).replaceAll { _, v -> normalise(v) }
            value
        }
        is MutableList<*> -> {
            @Suppress("UNCHECKED_CAST")
            (value as MutableList<Any?>).replaceAll { normalise(it) }
            value
        }
        else -> value
    }
}

object Multipart {
    fun parse(contentType: String?, body: ByteArray): List<Part> {
        val boundary = contentType?.split(';')?.map { it.trim() }
            ?.find { it.startsWith("boundary=") }?.substringAfter('=')?.trim('"')
            ?: throw ApiError(400, "A multipart body is expected")
        val delimiter = "--$boundary".toByteArray()
        val parts = mutableListOf<Part>()
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            val headersStart = start + delimiter.size + 2
            if (headersStart > body.size || body[start + delimiter.size] == '-'.code.toByte()) break
            val next = indexOf(body, delimiter, headersStart)
            if (next < 0) break
            val headersEnd = indexOf(body, "\r\n\r\n".toByteArray(), headersStart)
            val headers = String(body, headersStart, headersEnd - headersStart, Charsets.UTF_8).split("\r\n")
            val disposition = headers.find { it.startsWith("Content-Disposition", ignoreCase = true) }.orEmpty()
            val type = headers.find { it.startsWith("Content-Type", ignoreCase = true) }?.substringAfter(':')?.trim()
            parts += Part(
                name = attribute(disposition, "name").orEmpty(),
                filename = attribute(disposition, "filename"),
                contentType = type,
                data = body.copyOfRange(headersEnd + 4, next - 2),
            )
            start = next
        }
        return parts
    }

    private fun attribute(disposition: String, name: String): String? =
        Regex("""(?:^|;)\s*$name="([^"]*)"""").find(disposition)?.groupValues?.get(1)

    private fun indexOf(data: ByteArray, target: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - target.size) {
            for (j in target.indices) if (data[i + j] != target[j]) continue@outer
            return i
        }
        return -1
    }
}
