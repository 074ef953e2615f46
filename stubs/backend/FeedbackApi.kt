// Stands in for the app's backend server (see BackendServer.kt): support messages with files
// (api/feedback/...) and hotline requests with their answers and ratings (api/treatments/...).
package backend

@Suppress("UNCHECKED_CAST")
fun Routes.feedback(state: State) {
    fun upload(call: Call, owner: Obj?) = mapOf("id" to state.upload(owner, call.parts.find { it.name == "file" }).id)

    fun send(call: Call, owner: Obj?, email: Any?): Map<String, Any?> {
        val body = call.obj()
        val text = body["text"]?.toString().orEmpty().trim()
        if (text.isEmpty()) throw ApiError(400, "Write the message")
        if (owner == null && email?.toString()?.contains('@') != true) throw ApiError(400, "Wrong e-mail address")
        val files = state.takeUploads(owner, body["attachment_ids"] as List<Any?>?)
        val id = state.nextId().toString()
        state.feedback += mutableMapOf(
            "id" to id, "user" to owner?.get("id"), "email" to (email ?: owner?.get("email")), "text" to text,
            "attachments" to files.map { it.id }, "date" to now(),
        )
        return mapOf("id" to id, "message" to "Your message No. $id has been received. We will answer by e-mail.")
    }

    post("feedback/feedback/file/") { call -> upload(call, call.user) }
    post("feedback/feedback/anon-file/", public = true) { call -> upload(call, null) }
    post("feedback/feedback/") { call -> send(call, call.user, null) }
    post("feedback/anon-feedback/", public = true) { call -> send(call, null, call.obj()["email"]) }

    fun mine(call: Call) = state.treatments.filter { it["owner"] == call.user["id"] }

    fun treatment(call: Call): Obj = mine(call).find { it["id"].toString() == call.param("treatment_id") }
        ?: throw ApiError(404, "No such request")

    get("treatments/") { call ->
        mine(call).sortedByDescending { it["date"].toString() }.map { request ->
            request.filterKeys { it in setOf("id", "date", "text", "status", "evaluate", "has_answer", "unread") }
        }
    }

    get("treatments/topics/") { state.hotlineTopics }

    get("treatments/evaluates/") { state.ratingCriteria }

    get("treatments/{treatment_id}") { call ->
        treatment(call).filterKeys {
            it in setOf("id", "date", "text", "answer", "evaluate", "statuses", "status", "has_answer", "unread")
        }
    }

    post("treatments/") { call ->
        val topic = call.field("topic_id")
        if (state.hotlineTopics.none { it["id"].toString() == topic }) throw ApiError(400, "Choose a topic")
        val text = call.field("text").orEmpty().trim()
        if (text.isEmpty()) throw ApiError(400, "Write the request")
        val files = call.parts.filter { it.name == "files[]" }.map { state.upload(call.user, it).apply { used = true } }
        val id = state.nextId()
        val date = now()
        state.treatments += mutableMapOf(
            "id" to id, "owner" to call.user["id"], "topic_id" to topic?.toLong(), "lang" to call.field("lang"),
            "date" to date, "text" to text, "status" to "CREATED", "statuses" to mutableListOf(mapOf("status" to "CREATED", "date" to date)),
            "answer" to null, "evaluate" to false, "has_answer" to false, "unread" to false,
            "files" to files.map { it.id }, "ratings" to mutableListOf<Any?>(),
        )
        mapOf("id" to id)
    }

    post("treatments/{treatment_id}/evaluates/") { call ->
        val request = treatment(call)
        if (request["evaluate"] != true) throw ApiError(400, "The request cannot be rated")
        val ratings = call.list().map { it as Obj }
        ratings.forEach { rating ->
            if (state.ratingCriteria.none { it["id"] == rating["evaluate_id"] }) throw ApiError(400, "Unknown criterion ${rating["evaluate_id"]}")
            if ((rating["rate"] as? Number)?.toInt() !in 1..5) throw ApiError(400, "A rate is from 1 to 5")
        }
        request.objs("ratings").addAll(ratings)
        request["evaluate"] = false
        Unit
    }

    patch("treatments/{treatment_id}/notification/read") { call ->
        treatment(call)["unread"] = false
        Unit
    }
}

/** Answers a hotline request as the hotline staff would; the app then shows it and asks for a rating. */
fun answerHotline(state: State, id: Long, answer: String) {
    val request = state.treatments.find { it["id"] == id } ?: throw IllegalArgumentException("No hotline request $id")
    request["answer"] = answer
    request["status"] = "DONE"
    (request.objs("statuses") as MutableList<Any?>) += mapOf("status" to "DONE", "date" to now())
    request["has_answer"] = true
    request["unread"] = true
    request["evaluate"] = true
}
