// Stands in for the app's backend server (see BackendServer.kt): the personal cabinet (api/alfa/...):
// organisations, personal data, payslips, documents to sign, vacations and average pay.
package backend

import java.security.MessageDigest
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset

@Suppress("UNCHECKED_CAST")
fun Routes.alfa(state: State) {
    /** The user's linked cabinets; a user without one answers 404 ALFA_CABINET_NOT_FOUND. */
    fun cabinets(call: Call) = state.cabinets(call.user).ifEmpty { throw cabinetNotFound() }

    fun personal(key: String) = { call: Call ->
        cabinets(call)
        (call.user["personal"] as Obj?)?.get(key) ?: emptyList<Any>()
    }

    get("alfa/cabinets") { call -> cabinets(call).map { mapOf("id" to it["id"], "code" to it["code"], "name" to it["name"]) } }
    get("alfa/contacts", handler = personal("contacts"))
    get("alfa/pers_documents", handler = personal("pers_documents"))
    get("alfa/family", handler = personal("family"))
    get("alfa/address", handler = personal("address"))
    get("alfa/pers_card", handler = personal("pers_card"))

    fun paysheet(sheet: Obj): Obj {
        val period = LocalDate.now(ZoneOffset.UTC).minusMonths((sheet["months_ago"] as Number).toLong())
        return mutableMapOf(
            "id" to sheet["id"], "id_cabinet" to sheet["cabinet"].toString(),
            "cabinet_human" to state.organisation(sheet["cabinet"])?.get("name"),
            "period_month" to period.monthValue, "period_year" to period.year,
        )
    }

    get("alfa/paysheets") { call ->
        cabinets(call)
        call.user.objs("paysheets").map { paysheet(it) }
            .sortedWith(compareByDescending<Obj> { it["period_year"] as Int }.thenByDescending { it["period_month"] as Int })
    }

    get("alfa/paysheets/{paysheet_id}") { call ->
        cabinets(call)
        val sheet = call.user.objs("paysheets").find { it["id"] == call.param("paysheet_id") }
            ?: throw ApiError(404, "No such payslip")
        // The payslip body travels as a string that holds JSON.
        (paysheet(sheet) - "cabinet_human") + ("json" to String(Json.write(sheet["json"])))
    }

    fun document(call: Call): Obj = call.user.objs("documents").find { it["id"] == call.param("document_id") }
        ?: throw ApiError(404, "No such document")

    get("alfa/documents") { call ->
        cabinets(call)
        call.user.objs("documents").sortedByDescending { it["date"].toString() }.map {
            mapOf(
                "id" to it["id"], "headline" to it["headline"], "id_cabinet" to it["cabinet"].toString(),
                "cabinet_human" to state.organisation(it["cabinet"])?.get("name"), "date" to it["date"],
                "has_signature" to (it["signature_date"] != null), "signature_date" to it["signature_date"],
            )
        }
    }

    get("alfa/documents/{document_id}/v2") { call ->
        cabinets(call)
        document(call).filterKeys { it in setOf("id", "headline", "needs_employee_signature", "attachment", "signatures") }
    }

    post("alfa/sign") { call ->
        val body = call.obj()
        val doc = call.user.objs("documents").find { it["id"] == body["document_id"] } ?: throw ApiError(404, "No such document")
        val attachment = doc["attachment"] as Obj
        if (body["document_path"] != attachment["file_path"]) throw ApiError(400, "The file is not the document's")
        if (doc["needs_employee_signature"] != true) throw ApiError(400, "The document needs no signature of yours")
        val offset = ZoneOffset.ofHoursMinutes(
            (body["utc_offset_hour"] as? Number)?.toInt() ?: 0, (body["utc_offset_minute"] as? Number)?.toInt() ?: 0,
        )
        val signed = timeString(OffsetDateTime.now(offset))
        val user = call.user
        val signatures = doc.objs("signatures")
        val hash = MessageDigest.getInstance("SHA-256").digest(pdf(doc["headline"].toString()) + "${user["id"]}$signed".toByteArray())
        signatures += mutableMapOf(
            "id" to state.nextId().toString(), "title" to "Employee signature",
            "file_path" to "users/alfa/${doc["id"]}-${user["id"]}.sig", "sequence_number" to signatures.size + 1,
            "signatory_name" to listOf(user["surname"], user["name"], user["patronymic"]).joinToString(" "),
            "date" to signed, "signature" to hash.joinToString("") { "%02x".format(it) },
        )
        doc["needs_employee_signature"] = false
        doc["signature_date"] = signed
        mapOf("document_id" to doc["id"], "sign_datetime" to signed)
    }

    fun cabinet(call: Call): Obj {
        val id = call.query["cabinet"]
        return cabinets(call).find { it["id"].toString() == id } ?: throw cabinetNotFound()
    }

    get("alfa/vacation/v2") { call ->
        val vacation = (call.user["vacations"] as Obj?)?.get(cabinet(call)["id"].toString()) as Obj?
        mapOf("periods" to vacation?.get("periods"), "remaining_days" to vacation?.get("remaining_days"))
    }

    get("alfa/average_pay") { call ->
        val vacation = (call.user["vacations"] as Obj?)?.get(cabinet(call)["id"].toString()) as Obj?
        mapOf("average_pay_day" to vacation?.get("average_pay_day"))
    }
}

private fun cabinetNotFound() = ApiError(404, "No personal cabinet is linked to this user", "ALFA_CABINET_NOT_FOUND")
