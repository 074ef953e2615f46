// Stands in for the app's backend server (see BackendServer.kt): certificate orders
// (api/creatio/orders...) and privileges with their orders (api/benefits/...). Both kinds of order
// live in one list; info, read, cancel and files of either go through creatio/orders/{id}.
package backend

import java.time.LocalDate
import java.time.ZoneOffset

@Suppress("UNCHECKED_CAST")
fun Routes.orders(state: State) {
    fun mine(call: Call) = state.orders.filter { it["owner"] == call.user["id"] }

    fun order(call: Call): Obj = mine(call).find { it["id"] == call.param("order_id") }
        ?: throw ApiError(404, "No such order")

    fun json(order: Obj): Obj {
        val status = state.orderStatuses.getValue(order["status"].toString())
        return mutableMapOf(
            "id" to order["id"], "created_on" to order["created_on"], "responded_on" to order["responded_on"],
            "number" to order["number"], "subject" to order["subject"], "closure_date" to order["closure_date"],
            "solution_date" to order["solution_date"], "solution" to order["solution"], "comment" to order["comment"],
            "order_type" to order["order_type"],
            "status" to status + mapOf("unread" to order["unread"], "comparison_status_name" to order["status"]),
            "specifications" to order["specifications"],
        )
    }

    fun newest(orders: List<Obj>) = orders.sortedByDescending { it["created_on"].toString() }.map { json(it) }

    fun create(call: Call, type: String, subject: String, comment: Any?, specifications: List<Obj>, files: List<Upload>): Obj {
        val id = java.util.UUID.randomUUID().toString()
        state.orders += mutableMapOf(
            "id" to id, "owner" to call.user["id"], "number" to "${if (type == "benefit") "B" else "C"}-${state.nextId()}",
            "subject" to subject, "created_on" to now(), "order_type" to type, "status" to "new", "unread" to true,
            "comment" to comment, "specifications" to specifications,
            "files" to files.map { mutableMapOf("id" to it.id, "filename" to it.filename, "upload" to it.id) },
        )
        return mutableMapOf("order_id" to id)
    }

    get("creatio/orders") { call -> newest(mine(call).filter { it["order_type"] != "benefit" }) }

    get("creatio/orders/acceptable_orders") { call ->
        state.cabinets(call.user).ifEmpty { return@get emptyList<String>() }
        state.certificateTypes.keys.toList()
    }

    get("creatio/orders/in_progress") { call ->
        mine(call).filter { it["status"] in setOf("new", "process", "done") }
            .map { mapOf("id" to it["id"], "unread" to it["unread"], "order_type" to it["order_type"]) }
    }

    get("creatio/orders/prepare") { call ->
        val type = call.query["order_type"]
        val template = state.certificateTypes[type] ?: throw ApiError(400, "Unknown order type $type")
        val year = LocalDate.now(ZoneOffset.UTC).year
        val years = (year - 3..year).map { mapOf("id" to "$it", "title" to "$it") }
        val values = mapOf(
            "company" to state.cabinets(call.user).map { mapOf("id" to it["code"], "title" to it["name"]) },
            "place_to_receive" to state.placesToReceive,
            "place_of_presentation" to state.placesOfPresentation,
            "year_start" to years, "year_end" to years,
            "date_start" to timeString(LocalDate.of(year - 3, 1, 1).atStartOfDay().atOffset(ZoneOffset.UTC)),
            "date_end" to now(),
        )
        val fields = template["fields"] as List<String>
        template.filterKeys { it != "fields" } + ("specifications" to values.filterKeys { it in fields })
    }

    post("creatio/orders") { call ->
        val body = call.obj()
        val type = body["order_type"].toString()
        val template = state.certificateTypes[type] ?: throw ApiError(400, "Unknown order type $type")
        val fields = template["fields"] as List<String>
        val given = (body["specifications"] as List<Obj>?).orEmpty()
        if (given.none { it["name"] == "place_to_receive" }) throw ApiError(400, "Choose where to receive the document")
        val lists = mapOf(
            "company" to state.cabinets(call.user).map { mapOf("id" to it["code"], "title" to it["name"]) },
            "place_to_receive" to state.placesToReceive, "place_of_presentation" to state.placesOfPresentation,
        )
        val specifications = given.map { spec ->
            val name = spec["name"].toString()
            if (name !in fields) throw ApiError(400, "The order has no field $name")
            val title = lists[name]?.let { list ->
                list.find { it["id"].toString() == spec["value"].toString() }?.get("title")
                    ?: throw ApiError(400, "Unknown value ${spec["value"]} of $name")
            }
            mutableMapOf<String, Any?>("title" to name, "specification_type" to null, "value" to (title ?: spec["value"]))
        }
        create(call, type, template["subject"].toString(), body["comment"], specifications, emptyList())
    }

    get("creatio/orders/{order_id}") { call -> json(order(call)) }

    patch("creatio/orders/{order_id}/read") { call ->
        order(call)["unread"] = false
        Unit
    }

    patch("creatio/orders/{order_id}/cancel") { call ->
        val order = order(call)
        if (state.orderStatuses.getValue(order["status"].toString())["can_cancel"] != true) {
            throw ApiError(400, "The order cannot be cancelled now")
        }
        order["status"] = "canceled"
        order["closure_date"] = now()
        order["unread"] = false
        json(order)
    }

    /** A file of an order: an attachment the user sent, or the document the back office made. */
    fun content(order: Obj, file: Obj): Reply = state.uploads[file["upload"]]?.let { Reply(200, it.contentType, it.data) }
        ?: Reply(200, "application/pdf", pdf("${order["subject"]} ${order["number"]}"))

    get("creatio/orders/{order_id}/files") { call ->
        val order = order(call)
        order.objs("files").map { mapOf("id" to it["id"], "filename" to it["filename"], "size" to content(order, it).body.size) }
    }

    get("creatio/orders/{order_id}/files/{file_id}") { call ->
        val order = order(call)
        content(order, order.objs("files").find { it["id"] == call.param("file_id") } ?: throw ApiError(404, "No such file"))
    }

    // Privileges (PrivilegesService).
    get("benefits/can_order/") { call ->
        mapOf("can_order_benefit" to (state.cabinets(call.user).isNotEmpty() && call.user["can_order_benefit"] == true))
    }

    get("benefits/groups/") { state.privilegeGroups }

    get("benefits/") { call ->
        val group = call.query["group_id"]?.toLongOrNull()
        state.privileges.filter { group == null || (it["group_ids"] as List<Any?>).contains(group) }
    }

    get("benefits/orders/") { call -> newest(mine(call).filter { it["order_type"] == "benefit" }) }

    get("benefits/orders/prepare/") { state.privilegePrepare }

    post("benefits/orders/") { call ->
        val body = call.obj()
        val fields = state.privilegePrepare.objs("specifications")
        val specifications = (body["specifications"] as List<Obj>?).orEmpty().map { spec ->
            val field = fields.find { it["id"] == spec["id"] } ?: throw ApiError(400, "The order has no field ${spec["id"]}")
            val value = (field["values"] as List<Obj>?)?.let { values ->
                values.find { it["id"].toString() == spec["value"].toString() }?.get("title")
                    ?: throw ApiError(400, "Unknown value ${spec["value"]} of ${spec["id"]}")
            } ?: spec["value"]
            mutableMapOf("title" to field["title"], "specification_type" to field["specification_type"], "value" to value)
        }
        if (specifications.size != fields.size || specifications.any { it["value"].toString().isBlank() }) {
            throw ApiError(400, "Fill in every field of the order")
        }
        val files = state.takeUploads(call.user, body["attachment_ids"] as List<Any?>?)
        val subject = "${state.privilegePrepare["subject"]}: ${specifications.first()["value"]}"
        create(call, "benefit", subject, body["comment"], specifications, files)
    }

    post("benefits/attachments/") { call ->
        mapOf("id" to state.upload(call.user, call.parts.find { it.name == "file" }).id)
    }

    delete("benefits/attachments/") { call ->
        val ids = (call.obj()["attachment_ids"] as List<Any?>?).orEmpty().map { it.toString() }
        state.uploads.values.removeIf { it.id in ids && it.owner === call.user && !it.used }
        Unit
    }
}

/** Moves an order on as the back office would: dates, answer, and a ready document to download. */
fun setOrderStatus(state: State, id: String, status: String) {
    require(status in state.orderStatuses) { "Unknown order status $status" }
    val order = state.orders.find { it["id"] == id } ?: throw IllegalArgumentException("No order $id")
    order["status"] = status
    order["unread"] = true
    when (status) {
        "process" -> order["responded_on"] = now()
        "done" -> {
            order["solution_date"] = now()
            order["solution"] = "The document is ready."
            if (order["order_type"] != "benefit" && order.objs("files").isEmpty()) {
                order.objs("files") += mutableMapOf("id" to state.nextId().toString(), "filename" to "${order["number"]}.pdf")
            }
        }
        "archive", "canceled" -> order["closure_date"] = now()
    }
}
