/*
 * Converts PrivilegeOrder to and from a JSON object with the keys order_type, comment,
 * specifications and attachment_ids. fromJson reads the keys in any order into local variables,
 * using delegate adapters built once in the constructor, and then builds the object. toJson writes
 * the four keys in a fixed order. order_type and comment may be absent or null, while
 * specifications and attachment_ids must be present and non-null.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PrivilegeOrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrivilegeOrder>() {
    /**
     * The order of keys here sets the indexes that selectName returns, so the when branches in
     * fromJson must keep the same numbering; for example "specifications" yields 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "order_type",
        "comment",
        "specifications",
        "attachment_ids"
    )

    /**
     * One nullable String adapter serves both order_type and comment; the last argument only names
     * the property in lookup errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "orderType")

    private val listOfOrderSpecificationAdapter: JsonAdapter<List<OrderSpecification>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OrderSpecification::class.java),
        emptySet(), "specifications")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "attachments")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PrivilegeOrder").append(')')
    }

    override fun fromJson(reader: JsonReader): PrivilegeOrder {
        var orderType: String? = null
        var comment: String? = null
        var specifications: List<OrderSpecification>? = null
        var attachments: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A missing key and an explicit null both leave the value null, and a repeated key
                // keeps the last value read.
                0 -> orderType = this.nullableStringAdapter.fromJson(reader)
                1 -> comment = this.nullableStringAdapter.fromJson(reader)
                // An explicit null here fails at once with the JSON path. A missing key fails only
                // after the whole object has been read.
                2 -> specifications = this.listOfOrderSpecificationAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("specifications", "specifications", reader)
                3 -> attachments = this.listOfStringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("attachments", "attachment_ids", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PrivilegeOrder(
            orderType = orderType,
            comment = comment,
            specifications = specifications ?: throw Util.missingProperty("specifications", "specifications", reader),
            attachments = attachments ?: throw Util.missingProperty("attachments", "attachment_ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PrivilegeOrder?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_type")
        this.nullableStringAdapter.toJson(writer, value.orderType)
        writer.name("comment")
        this.nullableStringAdapter.toJson(writer, value.comment)
        writer.name("specifications")
        this.listOfOrderSpecificationAdapter.toJson(writer, value.specifications)
        writer.name("attachment_ids")
        this.listOfStringAdapter.toJson(writer, value.attachments)
        writer.endObject()
    }
}
