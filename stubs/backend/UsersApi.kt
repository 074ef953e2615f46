// Stands in for the app's backend server (see BackendServer.kt): sign-in, registration and tokens,
// the user's profile, bonus card and push id (api/users/..., api/pushes/...).
package backend

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

fun Routes.users(state: State) {
    // Sign-in is a plain stand-in: the codes are fixed (data.json) and printed, never sent.
    post("users/login/", public = true) { call ->
        val body = call.obj()
        val phone = digits(body["phone"])
        state.employees.find { digits(it["phone"]) == phone && digits(it["snils"]) == digits(body["snils"]) }
            ?: throw ApiError(420, "No employee with this phone number and SNILS: registration is required")
        val type = body["confirm_type"]?.toString() ?: "SMS"
        val code = state.codes[type] ?: throw ApiError(400, "Unknown confirmation type $type")
        state.loginCodes[phone] = code
        log("$type code for +$phone: $code")
        Unit
    }

    post("users/confirm_phone/", public = true) { call ->
        val body = call.obj()
        val phone = digits(body["phone"])
        val user = state.employees.find { digits(it["phone"]) == phone && digits(it["snils"]) == digits(body["snils"]) }
        if (user == null || state.loginCodes[phone] == null || state.loginCodes[phone] != body["confirm_code"]) {
            // Forbidden, as a failed sign-in: the app counts two in a row and offers support.
            throw ApiError(403, "Wrong confirmation code")
        }
        state.loginCodes -= phone
        tokens(state.newSession(user))
    }

    // One path for both steps: a body with "code" checks it, one without asks for it.
    post("users/validate-phone/", public = true) { call ->
        val body = call.obj()
        val phone = digits(body["phone"])
        if (phone.length != 11) throw ApiError(400, "Wrong phone number")
        if (body.containsKey("code")) {
            if (state.registrationCodes[phone] != body["code"]) throw ApiError(400, "Wrong confirmation code")
        } else {
            // As at sign-in, the registration code is the fixed one from data.json and is only
            // written to the log, whereas the server this stands in for has to send the code to
            // the phone for the user to be able to enter it.
            state.registrationCodes[phone] = state.codes.getValue("REGISTRATION")
            log("registration code for +$phone: ${state.registrationCodes[phone]}")
        }
        Unit
    }

    post("users/registration/", public = true) { call ->
        val body = call.obj()
        val phone = digits(body["phone"])
        if (state.registrationCodes[phone] == null || state.registrationCodes[phone] != body["confirm_code"]) {
            throw ApiError(400, "Wrong confirmation code")
        }
        if (state.employees.any { digits(it["phone"]) == phone && digits(it["snils"]) == digits(body["snils"]) }) {
            throw ApiError(400, "This user is already registered")
        }
        state.registrationCodes -= phone
        val birthdate = (body["birthdate"] as? Number)?.let {
            Instant.ofEpochSecond(it.toLong()).atOffset(ZoneOffset.UTC).toLocalDate().toString()
        }
        val user: Obj = mutableMapOf(
            "id" to state.nextId().toString(), "snils" to body["snils"], "phone" to phone,
            "surname" to body["surname"], "name" to body["name"], "patronymic" to body["patronymic"],
            "sex" to body["sex"], "birthdate" to birthdate, "email" to body["email"], "registered" to true,
        )
        state.employees += user
        tokens(state.newSession(user))
    }

    post("users/token/refresh/", public = true) { call ->
        val refresh = call.obj()["refresh_token"]
        val session = state.sessions.find { it.refresh == refresh } ?: throw ApiError(401, "The refresh token is not valid")
        session.access = state.token()
        session.refresh = state.token()
        session.expiresAt = Instant.now().plusSeconds(state.tokenLifetimeSeconds)
        tokens(session)
    }

    delete("users/token/revoke/") { call ->
        state.sessions.removeIf { it === call.session || it.refresh == call.header("refresh-token") }
        Unit
    }

    get("users/info/") { call ->
        val user = call.user
        mapOf(
            "name" to user["name"], "surname" to user["surname"], "patronymic" to user["patronymic"],
            "phone" to "+" + digits(user["phone"]),
            // A user who registered without being found among the employees is not matched.
            "is_phone_matched" to (user["registered"] != true),
            "extended_companies" to user.objs("companies").map { job ->
                val organisation = state.organisation(job["organisation"])
                mapOf(
                    "code" to organisation?.get("code"), "name" to organisation?.get("name"),
                    "hire_date" to job["hire_date"], "fire_date" to job["fire_date"], "hire_type" to job["hire_type"],
                )
            },
        )
    }

    get("users/novice") { call ->
        call.user.objs("companies").mapNotNull { state.organisation(it["organisation"]) }.distinct()
            .filter { it["novice_link"] != null }
            .map { mapOf("company" to it["name"], "novice_link" to it["novice_link"]) }
    }

    get("users/card/") { call -> card(call.user) + ("current_month_number" to LocalDate.now(ZoneOffset.UTC).monthValue) }

    get("users/card-level/") { state.cardLevels }

    get("users/burning-points/") { call ->
        card(call.user)
        call.user.objs("burning_points")
    }

    post("users/qrcode/") { call ->
        val body = call.obj()
        if (body["card_num"] != card(call.user)["number"] || body["user_id"] != call.user["id"]) {
            throw ApiError(400, "The card does not belong to this user")
        }
        val code = "${body["card_num"]}:${state.token().take(16)}"
        // The codes given out stay with the user, as the till would check them.
        call.user.objs("qr_codes") += mutableMapOf<String, Any?>("code" to code, "card_num" to body["card_num"])
        mapOf("code" to code)
    }

    get("users/transactions/") { call ->
        card(call.user)
        val from = date(call.query["iso_date_from"])?.atStartOfDay()?.toEpochSecond(ZoneOffset.UTC) ?: Long.MIN_VALUE
        val to = date(call.query["iso_date_to"])?.plusDays(1)?.atStartOfDay()?.toEpochSecond(ZoneOffset.UTC) ?: Long.MAX_VALUE
        call.user.objs("transactions").filter { (it["date"] as Number).toLong() in from until to }
            .sortedByDescending { (it["date"] as Number).toLong() }
    }

    post("pushes/register/") { call ->
        call.session?.pushId = call.obj()["push_id"]?.toString() ?: throw ApiError(400, "push_id is required")
        Unit
    }
}

private fun tokens(session: Session) =
    mapOf("user_id" to session.user["id"], "access_token" to session.access, "refresh_token" to session.refresh)

@Suppress("UNCHECKED_CAST")
private fun card(user: Obj): Obj = user["card"] as Obj? ?: throw ApiError(404, "The user has no bonus card")

/** A date query parameter: "2024-05-01", or the start of an ISO date-time. */
fun date(value: String?): LocalDate? = value?.takeIf { it.length >= 10 }?.let {
    try {
        LocalDate.parse(it.take(10))
    } catch (e: Exception) {
        throw ApiError(400, "Wrong date $value")
    }
}
