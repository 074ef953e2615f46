/*
 * Converts between SigningDocumentAttachment objects and JSON objects with the keys id, file_name,
 * file_path and create_date. Reading collects values into locals, skips unknown keys and calls the
 * constructor once the object ends. Writing emits the four keys in a fixed order. No field has a
 * default, so no mask or reflection is involved.
 */
package ru.cyrodor.employee.data.signingDocs.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

public class SigningDocumentAttachmentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SigningDocumentAttachment>() {
    /**
     * Positions in this list are the indexes matched by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "file_name", "file_path",
        "create_date")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "fileName")

    /**
     * The supplied Moshi instance must provide a LocalDateTime adapter, and this lookup runs when
     * this adapter is constructed.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "createDate")

    /**
     * 47 is the exact length: 21 prefix characters, 25 for the class name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("SigningDocumentAttachment")
        append(')')

    }

    override fun fromJson(reader: JsonReader): SigningDocumentAttachment {
        var id: String? = null
        var fileName: String? = null
        var filePath: String? = null
        var createDate: LocalDateTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A JSON null for id or file_path fails immediately; absent keys are caught
                    // only when the result is built.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    // fileName and createDate accept null and may be missing, in which case they
                    // stay null.
                    fileName = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    filePath = stringAdapter.fromJson(reader)
                    if (filePath == null) {
                        throw Util.unexpectedNull("filePath", "file_path", reader)
                    }
                }

                3 -> {
                    createDate = nullableLocalDateTimeAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If id or file_path never appeared, missingProperty is thrown, naming both the Kotlin and
        // the JSON name.
        return SigningDocumentAttachment(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            fileName = fileName,
            filePath = filePath ?: throw Util.missingProperty("filePath", "file_path", reader),
            createDate = createDate
        )
    }

    override fun toJson(writer: JsonWriter, value_: SigningDocumentAttachment?) {
        // Null values are rejected rather than written; the adapter must be wrapped with
        // nullSafe() for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("file_name")
        nullableStringAdapter.toJson(writer, value_.fileName)
        writer.name("file_path")
        stringAdapter.toJson(writer, value_.filePath)
        writer.name("create_date")
        nullableLocalDateTimeAdapter.toJson(writer, value_.createDate)
        writer.endObject()
    }
}
