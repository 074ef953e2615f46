/*
 * Converts a department JSON object to and from PhonebookDepartmentDto through Moshi, mapping
 * snake_case keys onto the DTO's properties. Reading matches each key against the options table,
 * hands the value to a per-type adapter built once in the constructor, and buffers it in a local
 * until the object closes. Required fields are checked only after that. Writing emits the same
 * five keys in a fixed order through the same adapters, with modified_date going through the
 * adapter chosen by the DateString qualifier.
 */
package ru.cyrodor.employee.data.phonebook.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.time.LocalDateTime

import ru.cyrodor.employee.core.network.adapters.date.DateString

/** Moshi adapter for [PhonebookDepartmentDto]. */
class PhonebookDepartmentDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PhonebookDepartmentDto>() {
    /**
     * Each key's position in this list is the index selectName returns, so the when branches 0 to
     * 4 depend on this exact order; reordering the keys here would silently swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "parent_id",
        "name",
        "order",
        "modified_date",
    )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    /**
     * Uses the boxed Long type, unlike longAdapter's primitive type, so an explicit JSON null for
     * parent_id comes back as null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "parentId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "order")

    private val localDateTimeAtDateStringAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(
            LocalDateTime::class.java,
            setOf(DateString()),
            "modifiedDate",
        )

    override fun toString(): String = "GeneratedJsonAdapter(PhonebookDepartmentDto)"

    override fun fromJson(reader: JsonReader): PhonebookDepartmentDto {
        // These locals start as null so that, after the loop, null means the key never appeared; a
        // key repeated in the input overwrites its earlier value.
        var id: Long? = null
        var parentId: Long? = null
        var name: String? = null
        var order: Int? = null
        var modifiedDate: LocalDateTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader,
                )
                // This is the only branch without a null check, so a null parent_id and an absent
                // one both give parentId = null.
                1 -> parentId = nullableLongAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader,
                )
                3 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "order",
                    "order",
                    reader,
                )
                4 -> modifiedDate = localDateTimeAtDateStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("modifiedDate", "modified_date", reader)
                -1 -> {
                    // Unknown keys (index -1) have both their name and their value consumed, which
                    // keeps the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent required key fails here through missingProperty, unlike the unexpectedNull
        // raised inside the loop for an explicit null; for example, {"id":1,"name":"A","order":2}
        // passes id, name and order, then fails on modified_date.
        return PhonebookDepartmentDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            parentId = parentId,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            order = order ?: throw Util.missingProperty("order", "order", reader),
            modifiedDate = modifiedDate ?: throw Util.missingProperty(
                "modifiedDate",
                "modified_date",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PhonebookDepartmentDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("parent_id")
        nullableLongAdapter.toJson(writer, value_.parentId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("modified_date")
        localDateTimeAtDateStringAdapter.toJson(writer, value_.modifiedDate)
        writer.endObject()
    }
}
