/*
 * Converts between a JSON object with snake_case keys and UserOrderDto in both directions, using
 * one Moshi adapter per field type fetched once at construction. Reading stores each value in a
 * local variable as its key arrives, in any order. It builds the object only after the closing
 * brace, so checks for absent required fields run last. Writing emits all twelve keys in a fixed
 * order. The Moshi passed in must be able to supply adapters for LocalDateTime, OrderType,
 * OrderStatusDto and ReceiveSpecificationDto, or construction throws.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.time.LocalDateTime

class UserOrderDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserOrderDto>() {
    /**
     * A key's position here is its branch number in fromJson, so inserting or reordering keys
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "created_on", "responded_on", "number", "subject", "closure_date",
            "solution_date", "solution", "comment", "order_type", "status",
            "specifications")

    /**
     * This one instance serves the required fields id, number and subject; a JSON null for any of
     * them becomes an error through the ?: throw in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "createdOn")

    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "respondedOn")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "solution")

    private val orderTypeAdapter: JsonAdapter<OrderType> =
            moshi.adapter(OrderType::class.java, emptySet(), "orderType")

    private val orderStatusDtoAdapter: JsonAdapter<OrderStatusDto> =
            moshi.adapter(OrderStatusDto::class.java, emptySet(), "status")

    /**
     * The List<ReceiveSpecificationDto> type is built at runtime because a plain class literal
     * cannot name a generic list type.
     */
    private val nullableListOfReceiveSpecificationDtoAdapter:
            JsonAdapter<List<ReceiveSpecificationDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    ReceiveSpecificationDto::class.java), emptySet(), "specs")

    /**
     * Capacity 34 equals the length of the text: 21 characters for the prefix with its opening
     * parenthesis, 12 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("UserOrderDto").append(')')
    }

    override fun fromJson(reader: JsonReader): UserOrderDto {
        var id: String? = null
        var createdOn: LocalDateTime? = null
        var respondedOn: LocalDateTime? = null
        var number: String? = null
        var subject: String? = null
        var closureDate: LocalDateTime? = null
        var solutionDate: LocalDateTime? = null
        var solution: String? = null
        var comment: String? = null
        var orderType: OrderType? = null
        var status: OrderStatusDto? = null
        var specs: List<ReceiveSpecificationDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unlisted key. A repeated
            // key is read again and its later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // The first argument names the Kotlin property and the second names the JSON
                    // key, so the error can show both.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    createdOn = localDateTimeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("createdOn", "created_on", reader)
                }
                // Optional field: an explicit null and a missing key both leave respondedOn null.
                2 -> respondedOn = nullableLocalDateTimeAdapter.fromJson(reader)
                3 -> {
                    number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                            "number", reader)
                }
                4 -> {
                    subject = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subject",
                            "subject", reader)
                }
                5 -> closureDate = nullableLocalDateTimeAdapter.fromJson(reader)
                6 -> solutionDate = nullableLocalDateTimeAdapter.fromJson(reader)
                7 -> solution = nullableStringAdapter.fromJson(reader)
                8 -> comment = nullableStringAdapter.fromJson(reader)
                9 -> {
                    orderType = orderTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("orderType", "order_type", reader)
                }
                10 -> {
                    status = orderStatusDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("status", "status", reader)
                }
                11 -> specs = nullableListOfReceiveSpecificationDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // the reader lands on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields that never appeared throw missingProperty, checked in argument order;
        // optional ones pass their null through. For example, an object with only id and number
        // fails on createdOn.
        return UserOrderDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                createdOn = createdOn ?: throw Util.missingProperty("createdOn", "created_on",
                        reader),
                respondedOn = respondedOn,
                number = number ?: throw Util.missingProperty("number", "number", reader),
                subject = subject ?: throw Util.missingProperty("subject", "subject", reader),
                closureDate = closureDate,
                solutionDate = solutionDate,
                solution = solution,
                comment = comment,
                orderType = orderType ?: throw Util.missingProperty("orderType", "order_type",
                        reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                specs = specs
        )
    }

    /**
     * A null value is refused with NullPointerException; wrapping this adapter with nullSafe()
     * writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: UserOrderDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys follow the same order as options, and nullable fields are handed to their adapters
        // even when null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("created_on")
        localDateTimeAdapter.toJson(writer, value_.createdOn)
        writer.name("responded_on")
        nullableLocalDateTimeAdapter.toJson(writer, value_.respondedOn)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("subject")
        stringAdapter.toJson(writer, value_.subject)
        writer.name("closure_date")
        nullableLocalDateTimeAdapter.toJson(writer, value_.closureDate)
        writer.name("solution_date")
        nullableLocalDateTimeAdapter.toJson(writer, value_.solutionDate)
        writer.name("solution")
        nullableStringAdapter.toJson(writer, value_.solution)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value_.comment)
        writer.name("order_type")
        orderTypeAdapter.toJson(writer, value_.orderType)
        writer.name("status")
        orderStatusDtoAdapter.toJson(writer, value_.status)
        writer.name("specifications")
        nullableListOfReceiveSpecificationDtoAdapter.toJson(writer, value_.specs)
        writer.endObject()
    }
}
