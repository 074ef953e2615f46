/*
 * Reads and writes OrderStatusDto as a JSON object with one key per field. The field adapters are
 * fetched once from Moshi when the adapter is built, and both fromJson and toJson use them.
 * fromJson matches each key against a fixed options table and skips unknown keys. It builds the
 * DTO only after the object closes and every required key has been seen. toJson writes all nine
 * keys back in the same fixed order.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderStatusDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OrderStatusDto>() {

    /**
     * selectName returns a name's position in this table, and the when branches in fromJson depend
     * on that order, so inserting a name here shifts every later branch.
     */
    private val options = JsonReader.Options.of(
        "title", "history_title", "description", "waiting_for_user", "unread",
        "success", "can_cancel", "creatio_status", "comparison_status_name"
    )

    /**
     * title and history_title share this adapter, and waiting_for_user, unread and success share
     * booleanAdapter below.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "title"
    )

    private val nullableStatusDescriptionAdapter = moshi.adapter<StatusDescription?>(
        StatusDescription::class.java, emptySet(), "description"
    )

    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.java, emptySet(), "waitingForUser"
    )

    /**
     * Boolean::class.java above is the primitive boolean type, while javaObjectType asks for the
     * boxed Boolean, so a JSON null for can_cancel can come back as null.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(), "canCancel"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(), "creatioStatus"
    )

    private val orderStatusAdapter = moshi.adapter<OrderStatus>(
        OrderStatus::class.java, emptySet(), "status"
    )

    /**
     * Each local starts as null, so after the loop null means the key never appeared; if a key
     * appears twice, its later value wins.
     */
    override fun fromJson(reader: JsonReader): OrderStatusDto {
        var title: String? = null
        var historyTitle: String? = null
        var description: StatusDescription? = null
        var waitingForUser: Boolean? = null
        var unread: Boolean? = null
        var success: Boolean? = null
        var canCancel: Boolean? = null
        var creatioStatus: String? = null
        var status: OrderStatus? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, the key "unread" is at position 4 of options and lands in branch 4,
            // while a key that is not in the table gives -1.
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        // An explicit null for a required field fails at once, and the error names
                        // both the Kotlin property and the JSON key.
                        throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader
                        )
                    }
                }
                1 -> {
                    historyTitle = stringAdapter.fromJson(reader)
                    if (historyTitle == null) {
                        throw Util.unexpectedNull(
                            "historyTitle",
                            "history_title",
                            reader
                        )
                    }
                }
                2 -> description = nullableStatusDescriptionAdapter.fromJson(reader)
                3 -> {
                    waitingForUser = booleanAdapter.fromJson(reader)
                    if (waitingForUser == null) {
                        throw Util.unexpectedNull(
                            "waitingForUser",
                            "waiting_for_user",
                            reader
                        )
                    }
                }
                4 -> {
                    unread = booleanAdapter.fromJson(reader)
                    if (unread == null) {
                        throw Util.unexpectedNull(
                            "unread",
                            "unread",
                            reader
                        )
                    }
                }
                5 -> {
                    success = booleanAdapter.fromJson(reader)
                    if (success == null) {
                        throw Util.unexpectedNull(
                            "success",
                            "success",
                            reader
                        )
                    }
                }
                6 -> canCancel = nullableBooleanAdapter.fromJson(reader)
                7 -> creatioStatus = nullableStringAdapter.fromJson(reader)
                8 -> {
                    status = orderStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull(
                            "status",
                            "comparison_status_name",
                            reader
                        )
                    }
                }
                -1 -> {
                    // Both the name and its value are consumed, so the reader is left on the next
                    // key and extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks turn an absent required key into a missingProperty error, and after them
        // the locals are smart-cast to non-null for the constructor.
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }

        if (historyTitle == null) {
            throw Util.missingProperty("historyTitle", "history_title", reader)
        }

        if (waitingForUser == null) {
            throw Util.missingProperty("waitingForUser", "waiting_for_user", reader)
        }

        if (unread == null) {
            throw Util.missingProperty("unread", "unread", reader)
        }

        if (success == null) {
            throw Util.missingProperty("success", "success", reader)
        }

        if (status == null) {
            throw Util.missingProperty("status", "comparison_status_name", reader)
        }

        return OrderStatusDto(
            title,
            historyTitle,
            description,
            waitingForUser,
            unread,
            success,
            canCancel,
            creatioStatus,
            status
        )
    }

    /**
     * Writing null throws here; callers that need it must wrap the adapter with nullSafe(), as the
     * message says.
     */
    override fun toJson(writer: JsonWriter, value: OrderStatusDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("history_title")
        stringAdapter.toJson(writer, value.historyTitle)

        writer.name("description")
        nullableStatusDescriptionAdapter.toJson(writer, value.description)

        writer.name("waiting_for_user")
        booleanAdapter.toJson(writer, value.waitingForUser)
        writer.name("unread")
        booleanAdapter.toJson(writer, value.unread)

        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("can_cancel")

        nullableBooleanAdapter.toJson(writer, value.canCancel)
        writer.name("creatio_status")
        nullableStringAdapter.toJson(writer, value.creatioStatus)

        writer.name("comparison_status_name")
        orderStatusAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    /**
     * 36 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 14 for the
     * class name and 1 for ')'.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("OrderStatusDto").append(')')
    }
}
