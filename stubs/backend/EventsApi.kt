// Stands in for the app's backend server (see BackendServer.kt): events with their photo and video
// reports (api/events...) and the phone book with its incremental sync (api/phone_book/...).
package backend

@Suppress("UNCHECKED_CAST")
fun Routes.events(state: State) {
    get("events") { call ->
        val page = (call.query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val limit = (call.query["limit"]?.toIntOrNull() ?: 15).coerceIn(1, 50)
        val search = call.query["search_text"]?.trim()?.lowercase().orEmpty()
        val from = date(call.query["date_from"])
        // A start date alone asks for that single day.
        val to = date(call.query["date_to"]) ?: from
        val found = state.events.filter { event ->
            val day = date(event["date"].toString())!!
            (search.isEmpty() || listOf("title", "place", "description").any { event[it].toString().lowercase().contains(search) }) &&
                (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))
        }.sortedByDescending { it["date"].toString() }
        val pages = (found.size + limit - 1) / limit
        mapOf(
            "pagination" to mapOf("total_records" to found.size, "total_pages" to pages, "current_page" to page),
            "items" to found.drop((page - 1) * limit).take(limit).map { event ->
                event + ("preview" to (event["preview"] as Map<String, String>).mapValues { photo(it.value) })
            },
        )
    }

    get("events/photo-reports/{report_id}/") { call ->
        val report = state.photoReports.find { it["reportage_id"] == call.param("report_id") } ?: throw ApiError(404, "No such report")
        val photos = (report["photos"] as List<String>).map { photo(it) }
        mapOf("reportage_id" to report["reportage_id"], "count" to photos.size, "photos" to photos)
    }

    get("events/video-reports/{report_id}/") { call ->
        val report = state.videoReports.find { it["reportage_id"] == call.param("report_id") } ?: throw ApiError(404, "No such report")
        val videos = (report["videos"] as List<Obj>).map { video ->
            mapOf("video_poster" to mediaUrl(video["poster"].toString()), "video" to mediaUrl(video["video"].toString()))
        }
        mapOf("reportage_id" to report["reportage_id"], "count" to videos.size, "videos" to videos)
    }

    // Without a key: the whole book. With the key of an earlier answer: what changed after it.
    get("phone_book/synchronize") { call ->
        val key = call.query["last_updated_date"]
        val since = if (key == null) 0L else key.toLongOrNull() ?: throw ApiError(400, "Unknown sync key $key")
        fun changed(items: List<Obj>) = items.filter { (it["version"] as Long) > since }.map { it - "version" }
        mapOf(
            "departments" to changed(state.departments),
            "employees" to changed(state.phonebook).map { it + ("photo_url" to it["photo_url"]?.let { p -> mediaUrl(p.toString()) }) },
            "deleted_departments" to if (key == null) emptyList() else changed(state.deletedDepartments),
            "deleted_employees" to if (key == null) emptyList() else changed(state.deletedEmployees),
            "data_key" to state.phonebookVersion.toString(),
        )
    }
}

private fun photo(path: String) = mapOf("origin" to mapOf("view" to mediaUrl(path)), "webp" to mapOf("view" to mediaUrl(path)))

/** Removes an employee from the phone book as the staff office would; the next sync reports it deleted. */
fun removePhonebookEmployee(state: State, id: Long) {
    val employee = state.phonebook.find { it["id"] == id } ?: throw IllegalArgumentException("No phone book employee $id")
    state.phonebook -= employee
    state.deletedEmployees += mutableMapOf("id" to id, "modified_date" to now(), "version" to ++state.phonebookVersion)
}

/** Adds a department to the phone book as the staff office would; the next sync reports it. */
fun addPhonebookDepartment(state: State, id: Long, parentId: Long?, name: String) {
    require(state.departments.none { it["id"] == id }) { "Phone book department $id exists" }
    state.departments += mutableMapOf(
        "id" to id, "parent_id" to parentId, "name" to name, "order" to id.toInt(),
        "modified_date" to now(), "version" to ++state.phonebookVersion,
    )
}
