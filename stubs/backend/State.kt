// Stands in for the app's backend server (see BackendServer.kt): its state in memory, seeded from
// data.json, with the sessions, uploaded files and the files it serves under /media/.
package backend

import java.io.ByteArrayOutputStream
import java.io.File
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

const val HOST = "https://api-employee.corp.example"

class Session(val user: Obj, var access: String, var refresh: String, var expiresAt: Instant, var pushId: String? = null)

class Upload(val id: String, val owner: Obj?, val filename: String, val contentType: String, val data: ByteArray) {
    var used = false
}

@Suppress("UNCHECKED_CAST")
class State(dataFile: File) {
    private val seed = resolveDates(Json.parse(dataFile.readText())) as Obj

    val codes = seed["codes"] as Map<String, String>
    val employees = seed.objs("employees")
    val organisations = seed.objs("organisations")
    val cardLevels = seed.objs("card_levels")
    val orders = seed.objs("orders")
    val certificateTypes = seed["certificate_types"] as Map<String, Obj>
    val placesToReceive = seed.objs("places_to_receive")
    val placesOfPresentation = seed.objs("places_of_presentation")
    val orderStatuses = seed["order_statuses"] as Map<String, Obj>
    val privilegeGroups = seed.objs("privilege_groups")
    val privileges = seed.objs("privileges")
    val privilegePrepare = seed["privilege_prepare"] as Obj
    val hotlineTopics = seed.objs("hotline_topics")
    val ratingCriteria = seed.objs("rating_criteria")
    val treatments = seed.objs("treatments")
    val feedback = mutableListOf<Obj>()
    val events = seed.objs("events")
    val photoReports = seed.objs("photo_reports")
    val videoReports = seed.objs("video_reports")
    val departments = seed.objs("departments")
    val phonebook = seed.objs("phonebook")
    val deletedDepartments = mutableListOf<Obj>()
    val deletedEmployees = mutableListOf<Obj>()
    var phonebookVersion = 1L
    val staticPages = seed["static_pages"] as Map<String, String>
    val version = seed["version"] as Obj

    val sessions = mutableListOf<Session>()
    val loginCodes = mutableMapOf<String, String>()
    val registrationCodes = mutableMapOf<String, String>()
    val uploads = mutableMapOf<String, Upload>()
    var tokenLifetimeSeconds = 3600L
    private var nextId = 1000L
    private val random = SecureRandom()

    init {
        val seedTime = now()
        (departments + phonebook).forEach { it["modified_date"] = seedTime; it["version"] = phonebookVersion }
    }

    fun nextId(): Long = ++nextId

    fun token(): String = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    fun newSession(user: Obj) = Session(user, token(), token(), Instant.now().plusSeconds(tokenLifetimeSeconds))
        .also { sessions += it }

    fun upload(owner: Obj?, part: Part?): Upload {
        part?.filename ?: throw ApiError(400, "A file part is expected")
        if (part.data.isEmpty()) throw ApiError(400, "The file is empty")
        return Upload(UUID.randomUUID().toString(), owner, part.filename, part.contentType ?: "application/octet-stream", part.data)
            .also { uploads[it.id] = it }
    }

    /** Marks the user's unused uploads as used by a new request; an unknown id answers 400. */
    fun takeUploads(owner: Obj?, ids: List<Any?>?): List<Upload> = ids.orEmpty().map { id ->
        uploads[id.toString()]?.takeIf { it.owner === owner && !it.used }?.also { it.used = true }
            ?: throw ApiError(400, "Unknown attachment $id")
    }

    fun organisation(id: Any?): Obj? = organisations.find { it["id"].toString() == id.toString() }

    /** The organisations whose personal cabinet is linked to the user. */
    fun cabinets(user: Obj): List<Obj> = (user["cabinets"] as List<Any?>?).orEmpty().mapNotNull { organisation(it) }

    /** A file of the host's /media/ folder: signing documents, their signatures, placeholder pictures. */
    fun media(path: String): Reply? {
        employees.forEach { user ->
            user.objs("documents").forEach { doc ->
                val attachment = doc["attachment"] as Obj
                if (attachment["file_path"] == path) return Reply(200, "application/pdf", pdf(doc["headline"].toString()))
                doc.objs("signatures").find { it["file_path"] == path }?.let {
                    return Reply(200, "text/plain", "${it["signatory_name"]}\n${it["signature"]}\n".toByteArray())
                }
            }
        }
        uploads.values.find { path == "uploads/${it.id}/${it.filename}" }?.let { return Reply(200, it.contentType, it.data) }
        if (Regex(""".+\.(png|jpe?g|webp)""").matches(path)) return Reply(200, "image/png", png(path.hashCode()))
        return null
    }
}

@Suppress("UNCHECKED_CAST")
fun Obj.objs(key: String): MutableList<Obj> = (this[key] as MutableList<Obj>?) ?: mutableListOf<Obj>().also { this[key] = it }

fun digits(value: Any?) = value?.toString().orEmpty().filter { it.isDigit() }

fun now(): String = timeString(OffsetDateTime.now(ZoneOffset.UTC))

fun timeString(time: OffsetDateTime): String =
    time.truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

fun mediaUrl(path: String) = "$HOST/media/$path"

/**
 * Seed dates are relative to today so that the data stays current: "@date-3" is the date three
 * days ago (yyyy-MM-dd), "@time+2" that day at 10:00 UTC (ISO-8601), "@epoch-3" in Unix seconds.
 */
private fun resolveDates(value: Any?): Any? {
    when (value) {
        is MutableMap<*, *> -> {
            @Suppress("UNCHECKED_CAST")
            (value as MutableMap<String, Any?>).replaceAll { _, v -> resolveDates(v) }
        }
        is MutableList<*> -> {
            @Suppress("UNCHECKED_CAST")
            (value as MutableList<Any?>).replaceAll { resolveDates(it) }
        }
        is String -> Regex("""@(date|time|epoch)([+-]\d+)""").matchEntire(value)?.let {
            val day = LocalDate.now(ZoneOffset.UTC).plusDays(it.groupValues[2].toLong())
            val time = day.atTime(10, 0).atOffset(ZoneOffset.UTC)
            return when (it.groupValues[1]) {
                "date" -> day.toString()
                "time" -> timeString(time)
                else -> time.toEpochSecond()
            }
        }
    }
    return value
}

/** A one-page PDF showing the given title. */
fun pdf(title: String): ByteArray {
    val text = title.map { if (it.code in 32..126) it else '?' }.joinToString("")
        .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
    val stream = "BT /F1 18 Tf 60 770 Td ($text) Tj ET"
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${stream.length} >>\nstream\n$stream\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, body ->
        out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") }
    }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.US_ASCII)
}

/** A plain placeholder picture: a 64x64 PNG of one colour, picked from the seed. */
fun png(seed: Int): ByteArray {
    val size = 64
    val rgb = byteArrayOf((seed shr 16).toByte(), (seed shr 8).toByte(), seed.toByte()).map { (it.toInt() and 0x7f) + 0x40 }
    val raw = ByteArrayOutputStream()
    repeat(size) {
        raw.write(0)
        repeat(size) { rgb.forEach { raw.write(it) } }
    }
    val out = ByteArrayOutputStream()
    out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    fun chunk(type: String, data: ByteArray) {
        val crc = CRC32().apply { update(type.toByteArray()); update(data) }.value
        out.write(int(data.size)); out.write(type.toByteArray()); out.write(data); out.write(int(crc.toInt()))
    }
    chunk("IHDR", int(size) + int(size) + byteArrayOf(8, 2, 0, 0, 0))
    chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { z -> z.write(raw.toByteArray()) } }.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}

private fun int(v: Int) = byteArrayOf((v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte())
