/*
 * Reads and writes DocumentSignatureItem as a JSON object with seven snake_case keys. fromJson
 * stores each recognised field in a local without regard to key order. Only after endObject does
 * it check the two required fields, id and file_path. toJson writes the fields in declaration
 * order. The four value adapters are resolved once from the given Moshi and shared by every field
 * of the same type.
 */
package ru.cyrodor.employee.data.signingDocs.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.time.LocalDateTime

class DocumentSignatureItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DocumentSignatureItem>() {
    /**
     * Position sets the index that selectName returns, from id at 0 to signature at 6, and the
     * when in fromJson depends on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "file_path",
        "sequence_number", "signatory_name", "date", "signature")

    /**
     * Serves both required fields, id and filePath.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * Uses the boxed Integer type so a JSON null comes back as null instead of failing as a
     * primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "sequenceNumber")

    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "date")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("DocumentSignatureItem").append(')')
    }

    /**
     * If a key repeats, the later value overwrites the earlier one. Example:
     * {"id":"7","file_path":"a.pdf","title":null} gives id "7", filePath "a.pdf", and null for
     * title and the other four fields.
     */
    override fun fromJson(reader: JsonReader): DocumentSignatureItem {
        var id: String? = null
        var title: String? = null
        var filePath: String? = null
        var sequenceNumber: Int? = null
        var signatoryName: String? = null
        var date: LocalDateTime? = null
        var signature: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)

                1 -> title = nullableStringAdapter.fromJson(reader)
                // A file_path that is present but null is rejected here, unlike the nullable
                // fields.
                2 -> filePath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filePath",
                    "file_path", reader)

                3 -> sequenceNumber = nullableIntAdapter.fromJson(reader)
                4 -> signatoryName = nullableStringAdapter.fromJson(reader)
                5 -> date = nullableLocalDateTimeAdapter.fromJson(reader)
                6 -> signature = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field absent from the object throws missingProperty, which is given both the
        // property name and its JSON key, such as file_path.
        return DocumentSignatureItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title,
            filePath = filePath ?: throw Util.missingProperty("filePath", "file_path", reader),
            sequenceNumber = sequenceNumber,
            signatoryName = signatoryName,
            date = date,
            signature = signature,
        )
    }

    /**
     * A null item throws instead of being written as JSON null, so callers must wrap with
     * nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: DocumentSignatureItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("file_path")
        stringAdapter.toJson(writer, value.filePath)
        writer.name("sequence_number")
        nullableIntAdapter.toJson(writer, value.sequenceNumber)
        writer.name("signatory_name")
        nullableStringAdapter.toJson(writer, value.signatoryName)
        writer.name("date")
        nullableLocalDateTimeAdapter.toJson(writer, value.date)
        writer.name("signature")
        nullableStringAdapter.toJson(writer, value.signature)
        writer.endObject()
    }
}
